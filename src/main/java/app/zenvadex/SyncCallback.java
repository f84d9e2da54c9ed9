package app.zenvadex;

import games.AnnotatedData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.hg.coreframework.ZenvaDexManager;

/**
 * The same succeeded flag is passed to both manager callbacks, for a refresh result and for a
 * completed task.
 */
public final class SyncCallback implements OnSuccessListener<AnnotatedData>, OnCompleteListener {

    public final boolean succeeded;

    public SyncCallback(boolean succeeded) {
        this.succeeded = succeeded;
    }

    @Override
    public void onComplete(Task task) {
        ZenvaDexManager.onConflictResolved(succeeded, task);
    }

    @Override
    public void onSuccess(AnnotatedData res) {
        ZenvaDexManager.onRefreshLoaded(succeeded, res);
    }
}
