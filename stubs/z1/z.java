// Stands in for the Play Billing alternative client (R8 name); behaves as the plain client.
package z1;

import android.content.Context;

public final class z extends c {
    public z(n4.f pending, Context context, k_2 purchasesListener, a_2 builder) {
        super(pending, context, purchasesListener, builder);
    }

    public z(n4.f pending, Context context, a_2 builder) {
        super(pending, context, builder);
    }
}
