// Stands in for the Play Games client settings: the application context a client binds with.
package playgames;

import android.content.Context;

public final class GamesClientSettings {
    public final Context context;

    public GamesClientSettings(Context context) {
        this.context = context;
    }
}
