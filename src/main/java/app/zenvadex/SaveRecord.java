/*
 * Holds one save entry: its id, raw bytes, file path and the descriptive fields copied from bound
 * snapshot metadata.
 */
package app.zenvadex;

import snapshot.SnapshotMetadata;

public final class SaveRecord {

    public final String saveId;
    public String displayName;
    public String description;
    public long modifiedTime;
    public byte[] data = null;
    public SnapshotMetadata snapshot = null;
    public long size = 0;
    public String filepath = "";

    public SaveRecord(String saveId, SnapshotMetadata snapshot) {
        this.saveId = saveId;
        // At construction displayName is still null, so a non-null snapshot always supplies the
        // name.
        bindSnapshot(snapshot);
    }

    /**
     * Binding null replaces the snapshot reference but leaves the copied fields unchanged. A
     * non-null snapshot always overwrites size, description and modified time.
     */
    public final void bindSnapshot(SnapshotMetadata snapshot) {
        this.snapshot = snapshot;
        if (snapshot != null) {
            // A name that is already set is kept
            if (displayName == null || displayName.isEmpty()) {
                displayName = snapshot.getDisplayName();
            }
            size = snapshot.getSize();
            description = snapshot.getDescription();
            modifiedTime = snapshot.getModifiedTime();
        }
    }
}
