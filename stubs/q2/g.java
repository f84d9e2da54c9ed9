// Stands in for an R8-merged Play services class: kind 11 loads achievements, 13 (ACHIEVEMENTS_INTENT) the achievements Intent, 14 (CURRENT_PLAYER) the current player, 3 is the avatar listener, 28 the billing subscription-update params.
package q2;

import app.util.TaskCallbacks;

import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnSuccessListener;
import com.hg.coreframework.PlayGamesManager;

import common.ClientCall;

public final class g implements ClientCall, OnSuccessListener {
    public static final g ACHIEVEMENTS_INTENT = new g(13);
    public static final g CURRENT_PLAYER = new g(14);

    public final int kind;

    public g(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object client, Object source) {
        switch (kind) {
            case 11:
                new TaskCallbacks(12).accept(client, source);
                break;
            case 13:
                TaskCallbacks.achievementsIntentTask.accept(client, source);
                break;
            default:
                TaskCallbacks.playerTask.accept(client, source);
        }
    }

    @Override
    public void onSuccess(Object player) {
        PlayGamesManager.onAvatarLoaded((Player) player);
    }
}
