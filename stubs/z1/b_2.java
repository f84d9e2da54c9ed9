// Stands in for the Play Billing BillingClient (R8 names): a acknowledges, b consumes, c launches a purchase flow, d queries product details.
package z1;

import android.app.Activity;

import androidx.emoji2.text.p_2;

public abstract class b_2 {
    public abstract void a(p_2 params, AcknowledgeListener listener);

    public abstract void b(p_2 params, ConsumeListener listener);

    public abstract f c(Activity activity, z0.e_2 params);

    public abstract void d(l_2 params, j_2 listener);
}
