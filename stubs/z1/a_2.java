// Stands in for the Play Billing client builder (R8 name): c the purchases listener, a the pending-purchases params.
package z1;

import android.content.Context;

public final class a_2 {
    public k_2 c;
    public n4.f a;
    public boolean d;

    public a_2(Context context) {
    }

    /** Whether the alternative client is needed; this stand-in has only the one. */
    public boolean a() {
        return false;
    }
}
