// Stands in for WorkManager's Schedulers: hands the enqueued work to every scheduler.
package workscheduling;

import androidx.work.impl.WorkDatabase;

import java.util.List;

import workconfig.WorkConfiguration;

public final class WorkSchedulers {
    private WorkSchedulers() {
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
