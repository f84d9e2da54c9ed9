// Stands in for WorkManager's Schedulers: hands the enqueued work to every scheduler.
package workscheduling;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.concurrent.Executor;

import ui.ActivityLaunchTask;

import workconfig.WorkConfiguration;

public final class WorkSchedulers {
    private WorkSchedulers() {
    }

    /** When a work id has run, every scheduler cancels it and the enqueued work is scheduled again. */
    public static void registerRescheduling(List<WorkScheduler> schedulers, WorkProcessor processor, Executor executor, WorkDatabase database, WorkConfiguration configuration) {
        processor.addExecutionListener(id -> executor.execute(new ActivityLaunchTask(schedulers, id, configuration, database, 1)));
    }

    public static void schedule(WorkConfiguration configuration, WorkDatabase database, List<WorkScheduler> schedulers) {
        List<String> enqueued = database.enqueuedWorkIds();
        if (enqueued.isEmpty()) {
            return;
        }
        for (WorkScheduler scheduler : schedulers) {
            scheduler.schedule(enqueued);
        }
    }
}
