// Stands in for the Play Games sign-in client factory (R8 names).
package o3;

import android.app.Application;

public final class h_2 {
    private h_2() {
    }

    public static m_2 a(Application application) {
        return new m_2(application);
    }
}
