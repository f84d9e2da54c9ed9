// Stands in for the Play services continuation: runs a continuation on its executor and completes a child task with the outcome.
package tasks;

import async.TaskContinuation;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ContinuationListener implements OnCompleteListener {
    public final Executor executor;
    public final TaskContinuation continuation;
    public final TaskImpl child;

    public ContinuationListener(Executor executor, TaskContinuation continuation, TaskImpl child) {
        this.executor = executor;
        this.continuation = continuation;
        this.child = child;
    }

    @Override
    public void onComplete(Task task) {
        executor.execute(() -> {
            Object result;
            try {
                result = continuation.then(task);
            } catch (Exception e) {
                child.setException(e);
                return;
            }
            child.setResult(result);
        });
    }
}
