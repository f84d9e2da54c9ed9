// Stands in for the transport runtime's job scheduler, built from a context and the scheduler config.
package scheduler;

import android.content.Context;

import work.SchedulerConfig;

public final class ContextScheduler {
    public final Context context;
    public final SchedulerConfig config;

    public ContextScheduler(Context context, SchedulerConfig config) {
        this.context = context;
        this.config = config;
    }
}
