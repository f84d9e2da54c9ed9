// Stands in for the Samsung IAP request (R8 names): kind 1 products, 0 owned list, 2 consume; e the ids or product type, g the listener.
package j5;

import android.content.Context;

import com.samsung.android.sdk.iap.lib.listener.ConsumeListener;

public final class a_2 {
    public final int kind;
    public String e;
    public Object f;
    public Object g;

    public a_2(Context context, int mode, int kind) {
        this.kind = kind;
    }

    public a_2(Context context, int mode, ConsumeListener listener) {
        this(context, mode, 2);
        this.g = listener;
    }
}
