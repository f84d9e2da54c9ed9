// Stands in for the Play Games achievement increment call (R8 name).
package o3;

import common.ClientCall;

import games.PlayGamesStandIn;
import games.ServiceRequest;

public final class q_2 implements ClientCall {
    public final String id;
    public final int steps;

    public q_2(String id, int steps) {
        this.id = id;
        this.steps = steps;
    }

    @Override
    public void accept(Object client, Object source) {
        ServiceRequest.complete(source, () -> {
            PlayGamesStandIn.INSTANCE.increment(id, steps);
            return null;
        });
    }
}
