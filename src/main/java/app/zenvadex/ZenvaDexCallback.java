/*
 * Routes success and failure results, each tagged with a key, to manager callbacks chosen by kind.
 */
package app.zenvadex;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.hg.coreframework.ZenvaDexManager;
import com.hg.coreframework.PlayGamesManager;

public final class ZenvaDexCallback implements OnFailureListener, OnSuccessListener {

    public final String key;
    // Selects which manager callback receives the result
    public final int kind;

    public ZenvaDexCallback(String key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public void onFailure(Exception e) {
        // On failure, kind 0 is a delete, kind 1 is an open for upload, and any other value is a
        // commit.
        switch (kind) {
            case 0:
                ZenvaDexManager.onDeleteFailed(key, e);
                break;
            case 1:
                ZenvaDexManager.onOpenForUploadFailed(key, e);
                break;
            default:
                ZenvaDexManager.onCommitFailed(key, e);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // On success, only kind 2 is treated as a delete, with a String result. Every other kind,
        // including 0 and 1, is reported as an achievement unlock.
        switch (kind) {
            case 2:
                ZenvaDexManager.onDeleteSucceeded(key, (String) result);
                break;
            default:
                // The cast to Void succeeds only when the result is null.
                PlayGamesManager.onAchievementUnlocked(key, (Void) result);
        }
    }
}
