// Stands in for the Play Games SnapshotMetadata: the description text, device name, played time and last-modified timestamp of a save.
package snapshot;

public interface SnapshotMetadata {
    String getUniqueName();

    /** The description text. */
    String getDisplayName();

    /** The device name. */
    String getDescription();

    /** The played time. */
    long getModifiedTime();

    /** The last-modified timestamp. */
    long getSize();
}
