// Stands in for the Play Games API client that the snapshots client runs its calls on.
package playgames;

import client.ApiClient;

import games.GamesClient;

public final class ClientProvider extends ApiClient {
    public ClientProvider(GamesClientSettings settings, int kind) {
        super(new GamesClient(settings.context));
    }
}
