package app.zenvadex;

import games.AnnotatedData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.hg.coreframework.ZenvaDexManager;

/**
 * The same serverData flag is passed to both manager callbacks, for a refresh result and for a
 * completed task.
 */
public final class SyncCallback implements OnSuccessListener<AnnotatedData>, OnCompleteListener {

    public final boolean serverData;

    public SyncCallback(boolean serverData) {
        this.serverData = serverData;
    }

    @Override
    public void onComplete(Task task) {
        ZenvaDexManager.onConflictResolved(serverData, task);
    }

    @Override
    public void onSuccess(AnnotatedData data) {
        ZenvaDexManager.onRefreshLoaded(serverData, data);
    }
}
