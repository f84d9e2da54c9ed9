// Stands in for the Play Games Snapshot type.
package snapshot;

public interface SnapshotBuffer {
}
