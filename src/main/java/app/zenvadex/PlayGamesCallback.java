/*
 * Forwards a completed Play Games sign-in task, together with the player session, to the manager;
 * kind selects which handler receives it.
 */
package app.zenvadex;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.hg.coreframework.PlayGamesManager;

public final class PlayGamesCallback implements OnCompleteListener {

    public final int kind;
    public final PlayerSession session;

    public PlayGamesCallback(PlayerSession session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final void onComplete(Task task) {
        // Kind 0 goes to onSilentSignInComplete; every other value goes to onSignInComplete.
        switch (kind) {
            case 0:
                PlayGamesManager.onSilentSignInComplete(session, task);
                break;
            default:
                PlayGamesManager.onSignInComplete(session, task);
        }
    }
}
