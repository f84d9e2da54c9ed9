// Stands in for the Play Games snapshot open result: the snapshot, or a conflict to resolve.
package games;

import work.SnapshotConflictData;

public final class SnapshotOpenResult {
    public final Object data;
    public final SnapshotConflictData conflict;

    public SnapshotOpenResult(Object data, SnapshotConflictData conflict) {
        this.data = data;
        this.conflict = conflict;
    }
}
