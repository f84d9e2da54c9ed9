// Stands in for the Play Games achievement increment call.
package com.google.android.gms.games.internal;

import common.ClientCall;

import games.PlayGamesStandIn;
import games.ServiceRequest;

public final class IncrementAchievementCall implements ClientCall {
    public final String id;
    public final int steps;

    public IncrementAchievementCall(String id, int steps) {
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
