// Stands in for WorkManager's Processor: tells its execution listeners when a work id has run.
package workscheduling;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import workmodel.WorkId;

public final class WorkProcessor {
    private final List<Consumer<WorkId>> listeners = new CopyOnWriteArrayList<>();

    public void addExecutionListener(Consumer<WorkId> listener) {
        listeners.add(listener);
    }

    public void onExecuted(WorkId id) {
        for (Consumer<WorkId> listener : listeners) {
            listener.accept(id);
        }
    }
}
