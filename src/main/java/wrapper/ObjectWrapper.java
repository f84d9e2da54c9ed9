/*
 * Holds one object in a BaseStub subclass created with the
 * com.google.android.gms.dynamic.IObjectWrapper name.
 */
package wrapper;

import com.google.android.gms.internal.play_billing.BaseStub;

public final class ObjectWrapper extends BaseStub {
    public final Object wrapped;

    public ObjectWrapper(Object wrapped) {
        super("com.google.android.gms.dynamic.IObjectWrapper", 1);
        this.wrapped = wrapped;
    }
}
