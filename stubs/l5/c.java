// Stands in for the Samsung IAP service state checks (R8 names): g refuses while a payment runs, d asks whether the service must be bound, a checks the store version.
package l5;

import android.content.Context;

public final class c {
    public static boolean paymentRunning;

    private c() {
    }

    public static void g() throws b_2 {
        if (paymentRunning) {
            throw new b_2("A payment is in progress");
        }
    }

    public static boolean d(Context context) {
        return true;
    }

    public static boolean a(Context context) {
        return true;
    }
}
