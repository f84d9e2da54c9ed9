// Stands in for the Play services binder stub base: a local Binder under its interface descriptor.
package com.google.android.gms.internal.play_billing;

import android.os.Binder;

public class BaseStub extends Binder {
    public final int kind;

    public BaseStub(String descriptor, int kind) {
        this.kind = kind;
        attachInterface(null, descriptor);
    }
}
