// Stands in for the Play Games service interface proxy.
package games;

import android.os.IBinder;

public final class GamesService extends com.google.android.gms.internal.play_billing.BaseProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.games.internal.IGamesService";

    public GamesService(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
