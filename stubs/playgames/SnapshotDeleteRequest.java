// Stands in for the Play Games snapshot delete call: answers the deleted snapshot's name.
package playgames;

import common.ClientCall;

import games.PlayGamesStandIn;
import games.ServiceRequest;

import snapshot.SnapshotMetadata;

public final class SnapshotDeleteRequest implements ClientCall {
    public final SnapshotMetadata metadata;

    public SnapshotDeleteRequest(SnapshotMetadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public void accept(Object client, Object source) {
        ServiceRequest.complete(source, () -> PlayGamesStandIn.INSTANCE.delete(metadata.getUniqueName()));
    }
}
