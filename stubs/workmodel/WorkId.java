// Stands in for WorkManager's WorkGenerationalId: the id of a work spec.
package workmodel;

public final class WorkId {
    public final String workSpecId;

    public WorkId(String workSpecId) {
        this.workSpecId = workSpecId;
    }
}
