package work;

/**
 * The settings a ContextScheduler is built with: the delay between upload attempts.
 */
public final class SchedulerConfig {

    public final long delayMillis;

    public SchedulerConfig(long delayMillis) {
        this.delayMillis = delayMillis;
    }
}
