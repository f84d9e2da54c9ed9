package work;

/**
 * The settings a ContextScheduler is built with.
 */
public final class SchedulerConfig {
}
