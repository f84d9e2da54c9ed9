// Stands in for the Play Core remote task: runs one service call, failing its task source if the call throws.
package remote;

import tasks.TaskCompletionSource;

public abstract class BaseTask implements Runnable {
    public final TaskCompletionSource source;

    public BaseTask(TaskCompletionSource source) {
        this.source = source;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (RuntimeException e) {
            if (source != null) {
                source.setException(e);
            }
        }
    }
}
