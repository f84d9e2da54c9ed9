// Stands in for the Play Games snapshot discard call: closes the snapshot's contents without committing.
package playgames;

import common.ClientCall;

import games.ServiceRequest;

import snapshot.KeyValuePair;
import snapshot.SnapshotBuffer;

public final class SnapshotCloseRequest implements ClientCall {
    public final SnapshotBuffer snapshot;

    public SnapshotCloseRequest(SnapshotBuffer snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public void accept(Object client, Object source) {
        ServiceRequest.complete(source, () -> {
            ((KeyValuePair) snapshot).contents().driveContents = null;
            return null;
        });
    }
}
