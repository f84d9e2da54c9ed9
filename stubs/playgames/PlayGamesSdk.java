// Stands in for the Play Games SDK entry point: remembers the application once initialised.
package playgames;

import android.app.Activity;
import android.app.Application;

public final class PlayGamesSdk {
    public static boolean initialized;
    private static Application application;

    private PlayGamesSdk() {
    }

    public static void initialize(Activity activity) {
        application = activity.getApplication();
        initialized = true;
    }

    public static Application instance() {
        return application;
    }
}
