/*
 * Acts as both the success and the failure listener of Play Games and ZenvaDex tasks, forwarding
 * each to a static handler. Success goes to PlayGamesManager.onAchievementsLoaded whatever the
 * kind, while failure is routed by kind.
 */
package handlers;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.hg.coreframework.PlayGamesManager;
import com.hg.coreframework.ZenvaDexManager;

import games.AnnotatedData;

/**
 * Kind 7 receives loaded achievements. Failures: 4 refresh, 5 avatar, 6 show achievements, and
 * any other kind request achievements.
 */
public final class TaskResultListener implements OnSuccessListener<AnnotatedData>, OnFailureListener {

    public final int kind;

    public TaskResultListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(AnnotatedData result) {
        // The kind is not checked here, so an instance of any kind that is attached for success
        // reports loaded achievements.
        PlayGamesManager.onAchievementsLoaded(result);
    }

    @Override
    public void onFailure(Exception e) {
        switch (kind) {
            case 4:
                ZenvaDexManager.onRefreshFailed(e);
                break;
            case 5:
                PlayGamesManager.onAvatarFailed(e);
                break;
            case 6:
                PlayGamesManager.onShowAchievementsFailed(e);
                break;
            // For example, kinds 0 to 3 and kind 7 all end up here.
            default:
                PlayGamesManager.onRequestAchievementsFailed(e);
        }
    }
}
