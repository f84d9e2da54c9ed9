/*
 * Forwards a failure, together with the task given at construction, to
 * PlayGamesManager.onUpdateAchievementFailed. The kind is stored but never consulted, so every
 * kind reports the same way.
 */
package listeners;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.hg.coreframework.PlayGamesManager;

/**
 * Kind 1 reports a failed achievement update together with its task.
 */
public final class TaskFailureListener implements OnFailureListener {

    public final int kind;
    public final Task task;

    public TaskFailureListener(int kind, Task task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void onFailure(Exception e) {
        PlayGamesManager.onUpdateAchievementFailed(task, e);
    }
}
