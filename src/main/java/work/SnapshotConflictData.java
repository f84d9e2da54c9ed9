package work;

import snapshot.KeyValuePair;

/**
 * A snapshot conflict: its id (the save name) and the server and local versions.
 */
public final class SnapshotConflictData {

    public final String saveName;
    public final KeyValuePair serverSnapshot;
    public final KeyValuePair localSnapshot;

    public SnapshotConflictData(String saveName, KeyValuePair serverSnapshot, KeyValuePair localSnapshot) {
        this.saveName = saveName;
        this.serverSnapshot = serverSnapshot;
        this.localSnapshot = localSnapshot;
    }
}
