// Stands in for WorkManager's Scheduler.
package workscheduling;

import java.util.List;

public interface WorkScheduler {
    void cancel(String workSpecId);

    void schedule(List<String> workSpecIds);
}
