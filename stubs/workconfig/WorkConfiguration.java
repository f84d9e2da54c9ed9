// Stands in for WorkManager's Configuration.
package workconfig;

public final class WorkConfiguration {
}
