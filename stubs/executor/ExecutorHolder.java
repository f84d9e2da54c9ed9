// Stands in for an R8-merged executor wrapper: runs work on the wrapped executor.
package executor;

import java.util.concurrent.Executor;

public final class ExecutorHolder implements Executor {
    public final Executor executor;

    public ExecutorHolder(int kind, Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
