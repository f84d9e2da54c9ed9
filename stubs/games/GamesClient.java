// Stands in for the Play Games service client: the bound service and the cached current player.
package games;

import android.content.Context;

import com.google.android.gms.games.PlayerEntity;

public final class GamesClient {
    public final Context context;
    public PlayerEntity currentPlayer;

    public GamesClient(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return true;
    }

    public GamesService getService() {
        return new GamesService(PlayGamesStandIn.INSTANCE);
    }
}
