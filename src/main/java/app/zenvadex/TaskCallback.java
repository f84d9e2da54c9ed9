/*
 * Passes task results to the managers along with the stored flag. Completion updates the player
 * id, while close success and close failure go to the save manager. Source must be a PlayerSession
 * for onComplete but an Iterator for onSuccess and onFailure, so each instance fits only one of
 * these uses.
 */
package app.zenvadex;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.hg.coreframework.ZenvaDexManager;
import com.hg.coreframework.PlayGamesManager;

import java.util.Iterator;

public final class TaskCallback implements OnFailureListener, OnSuccessListener<Void>, OnCompleteListener {

    public final boolean flag;
    public final Object source;

    public TaskCallback(Object source, boolean flag) {
        this.flag = flag;
        this.source = source;
    }

    @Override
    public void onComplete(Task task) {
        PlayGamesManager.onPlayerIdUpdated((PlayerSession) source, flag, task);
    }

    @Override
    public void onFailure(Exception e) {
        ZenvaDexManager.onCloseFailed((Iterator) source, flag, e);
    }

    @Override
    public void onSuccess(Void v) {
        ZenvaDexManager.onCloseSucceeded((Iterator) source, flag, v);
    }
}
