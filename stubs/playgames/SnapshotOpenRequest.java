// Stands in for the Play Games snapshot open call.
package playgames;

import common.ClientCall;

import games.PlayGamesStandIn;
import games.ServiceRequest;

public final class SnapshotOpenRequest implements ClientCall {
    public final String name;
    public final int policy;
    public final boolean create;

    public SnapshotOpenRequest(String name, int policy, boolean create) {
        this.name = name;
        this.policy = policy;
        this.create = create;
    }

    @Override
    public void accept(Object client, Object source) {
        ServiceRequest.complete(source, () -> PlayGamesStandIn.INSTANCE.open(name, policy, create));
    }
}
