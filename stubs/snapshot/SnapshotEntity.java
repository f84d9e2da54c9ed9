// Stands in for the Play Games SnapshotMetadataEntity: a frozen copy of a snapshot's metadata.
package snapshot;

public final class SnapshotEntity implements SnapshotMetadata {
    public static final String[] COLUMNS = {"unique_name", "title", "description", "device_name", "duration", "last_modified_timestamp"};

    public final String uniqueName;
    public final String title;
    public final String description;
    public final String deviceName;
    public final long playedTime;
    public final long lastModified;

    public SnapshotEntity(String uniqueName, String description, String deviceName, long playedTime, long lastModified) {
        this.uniqueName = uniqueName;
        // The title copies the unique name, whereas the real entity keeps a title of its own.
        this.title = uniqueName;
        this.description = description;
        this.deviceName = deviceName;
        this.playedTime = playedTime;
        this.lastModified = lastModified;
    }

    public SnapshotEntity(SnapshotMetadata metadata) {
        this(metadata.getUniqueName(), metadata.getDisplayName(), metadata.getDescription(), metadata.getModifiedTime(), metadata.getSize());
    }

    @Override
    public String getUniqueName() {
        return uniqueName;
    }

    @Override
    public String getDisplayName() {
        return description;
    }

    @Override
    public String getDescription() {
        return deviceName;
    }

    @Override
    public long getModifiedTime() {
        return playedTime;
    }

    @Override
    public long getSize() {
        return lastModified;
    }
}
