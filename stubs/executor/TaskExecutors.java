// Stands in for AndroidX arch ArchTaskExecutor.
package executor;

public final class TaskExecutors {
    private static final TaskExecutors INSTANCE = new TaskExecutors();

    public final HandlerExecutor delegate = new HandlerExecutor();

    public static TaskExecutors getInstance() {
        return INSTANCE;
    }
}
