// Stands in for the Play Games snapshots client.
package playgames;

import games.PlayGamesStandIn;
import games.ServiceRequest;
import games.SnapshotsClient;

import snapshot.KeyValuePair;

import tasks.TaskImpl;

/**
 * Only conflict resolution is offered here; the real snapshots client also opens, commits,
 * discards, deletes and loads snapshots.
 */
public final class SnapshotsClientImpl implements SnapshotsClient {
    public final ClientProvider client;

    public SnapshotsClientImpl(ClientProvider client) {
        this.client = client;
    }

    public TaskImpl resolveConflict(String conflictId, KeyValuePair snapshot) {
        return client.submit(0, (common.ClientCall) (c, source) -> ServiceRequest.complete(source, () -> PlayGamesStandIn.INSTANCE.resolve(conflictId, snapshot)));
    }
}
