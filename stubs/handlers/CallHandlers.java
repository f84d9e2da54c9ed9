// Stands in for the Play Games snapshot listing call (kind 14): the store's metadata rows, not stale.
package handlers;

import common.ClientCall;

import games.AnnotatedData;
import games.PlayGamesStandIn;
import games.ServiceRequest;

import snapshot.SnapshotMetadataBuffer;

public final class CallHandlers implements ClientCall {
    public CallHandlers(int kind) {
    }

    @Override
    public void accept(Object client, Object source) {
        ServiceRequest.complete(source, () -> new AnnotatedData(new SnapshotMetadataBuffer(PlayGamesStandIn.INSTANCE.snapshotRows()), false));
    }
}
