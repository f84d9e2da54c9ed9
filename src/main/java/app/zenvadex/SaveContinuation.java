package app.zenvadex;

import async.TaskContinuation;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.hg.coreframework.ZenvaDexManager;

import games.SnapshotsClient;

import java.util.Iterator;
import java.util.Map;

/**
 * Each constructor serves one callback. Then casts target and state to SnapshotsClient and
 * IdentifiedItem, onFailure to Map.Entry and Iterator, so the other method throws
 * ClassCastException.
 */
public final class SaveContinuation implements OnFailureListener, TaskContinuation {

    public final Object target;
    public final Object state;
    public final boolean flag;

    public SaveContinuation(SnapshotsClient target, boolean flag, IdentifiedItem state) {
        this.target = target;
        this.flag = flag;
        this.state = state;
    }

    public SaveContinuation(Map.Entry target, Iterator state, boolean flag) {
        this.target = target;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public Object then(Task task) {
        return ZenvaDexManager.handleConflictResolution((SnapshotsClient) target, flag, (IdentifiedItem) state, task);
    }

    @Override
    public void onFailure(Exception e) {
        ZenvaDexManager.onOpenFailed((Map.Entry) target, (Iterator) state, flag, e);
    }
}
