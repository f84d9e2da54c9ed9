// Stands in for the Play services availability check (R8 names): b answers 0 when the service is there.
package q2;

import android.content.Context;

public final class d_2 {
    public static final d_2 c_2 = new d_2();

    public int b(Context context, int minVersion) {
        return 0;
    }
}
