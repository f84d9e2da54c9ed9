// Stands in for the Play Games client settings factory.
package playgames;

import android.app.Application;

public final class GamesClientFactory {
    private GamesClientFactory() {
    }

    public static GamesClientSettings create(Application application) {
        return new GamesClientSettings(application);
    }
}
