// Stands in for the Samsung IAP service state checks (R8 names): g is the payment-in-progress check (none runs here), d asks whether the service must be bound, a checks the store version.
package l5;

import android.content.Context;

public final class c {
    private c() {
    }

    public static void g() throws b_2 {
    }

    public static boolean d(Context context) {
        return true;
    }

    public static boolean a(Context context) {
        return true;
    }
}
