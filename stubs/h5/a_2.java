// Stands in for the Samsung IapHelper (R8 names): a operation mode, b context, c_2 holds the payment listener.
package h5;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;

public final class a_2 {
    /** Holds the payment listener (R8 names). */
    public static final class Holder {
        public OnPaymentListener k;
    }

    private static a_2 instance;

    public int a;
    public final Context b;
    public final Holder c_2 = new Holder();

    private a_2(Context b) {
        this.b = b;
    }

    public static synchronized a_2 b(Context context) {
        if (instance == null) {
            instance = new a_2(context);
        }
        return instance;
    }

    /** Checks the payment arguments before a payment starts. */
    public static void c(String itemId, String passThroughParam, OnPaymentListener listener) {
        if (itemId == null || itemId.isEmpty()) {
            throw new IllegalArgumentException("_itemId is null or empty");
        }
        if (passThroughParam != null && passThroughParam.length() > 255) {
            throw new IllegalArgumentException("PassThroughParam length exceeded (MAX 255)");
        }
        if (listener == null) {
            throw new IllegalArgumentException("OnPaymentListener is null");
        }
    }

    /** Adds the helper's own extras to a payment Intent; this stand-in needs none. */
    public void a(Intent intent) {
    }
}
