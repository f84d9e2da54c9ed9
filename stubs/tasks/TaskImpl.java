// Stands in for the Play services task implementation: listeners run on their executor, the main thread by default.
package tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class TaskImpl extends Task {
    /** Waiting listeners; each is called once, when the task completes. */
    public final List<OnCompleteListener> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public boolean isCanceled() {
        // Always false in this stub, since nothing here cancels a task; a Play services task can
        // be canceled.
        return false;
    }

    @Override
    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // A failed task's exception comes wrapped in a plain RuntimeException here, where Play
            // services throws RuntimeExecutionException.
            throw new RuntimeException(exception);
        }
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    public void setResult(Object value) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        dispatchIfComplete();
    }

    public void setException(Exception e) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = e;
        }
        dispatchIfComplete();
    }

    /** Hands the task to every waiting listener once it is complete. */
    public void dispatchIfComplete() {
        List<OnCompleteListener> ready;
        synchronized (this) {
            if (!complete) {
                return;
            }
            ready = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener listener : ready) {
            listener.onComplete(this);
        }
    }

    private Task add(OnCompleteListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
        dispatchIfComplete();
        return this;
    }

    @Override
    public Task addOnCompleteListener(OnCompleteListener listener) {
        return add(task -> TaskExecutors.MAIN_THREAD.execute(() -> listener.onComplete(task)));
    }

    @Override
    public Task addOnSuccessListener(OnSuccessListener listener) {
        return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public Task addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        return add(task -> executor.execute(() -> {
            if (task.isSuccessful()) {
                listener.onSuccess(task.getResult());
            }
        }));
    }

    @Override
    public Task addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public Task addOnFailureListener(Executor executor, OnFailureListener listener) {
        return add(task -> executor.execute(() -> {
            if (!task.isSuccessful()) {
                listener.onFailure(task.getException());
            }
        }));
    }
}
