// Stands in for the Play Core service connection: the bound binder and the task sources still waiting on it.
package core;

import java.util.HashSet;
import java.util.Set;

import remote.BaseTask;
import remote.RemoteService;

import tasks.TaskCompletionSource;

import work.Dispatcher;

public final class ServiceConnector {
    public final Object lock = new Object();
    public final Set<TaskCompletionSource> pendingTasks = new HashSet<>();
    public final RemoteService binder;

    public ServiceConnector(RemoteService binder) {
        this.binder = binder;
    }

    /** Keeps the source pending until its task completes, then runs the task. */
    public void run(BaseTask task, TaskCompletionSource source) {
        synchronized (lock) {
            pendingTasks.add(source);
        }
        source.getTask().addOnCompleteListener(new Dispatcher(this, 0, source));
        task.run();
    }
}
