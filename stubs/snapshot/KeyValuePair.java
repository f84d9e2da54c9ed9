// Stands in for the Play Games SnapshotEntity: an opened snapshot's metadata and contents.
package snapshot;

import java.io.File;
import java.io.IOException;

public final class KeyValuePair implements SnapshotBuffer {
    public final SnapshotEntity snapshot;
    private final SnapshotContents contents;

    public KeyValuePair(SnapshotEntity snapshot, File file, int version) throws IOException {
        this.snapshot = snapshot;
        this.contents = new SnapshotContents(new drive.ContentsParcel(file, version));
    }

    public SnapshotContents contents() {
        return contents;
    }
}
