// Stands in for the Play Games SnapshotContents: the open file of a snapshot's bytes.
package snapshot;

import java.io.IOException;
import java.nio.file.Files;

public final class SnapshotContents {
    public static final Object LOCK = new Object();

    public drive.ContentsParcel driveContents;

    public SnapshotContents(drive.ContentsParcel driveContents) {
        this.driveContents = driveContents;
    }

    public boolean isClosed() {
        return driveContents == null;
    }

    public byte[] contents() throws IOException {
        if (isClosed()) {
            throw new IOException("Snapshot contents are closed");
        }
        synchronized (LOCK) {
            return Files.readAllBytes(driveContents.file.toPath());
        }
    }
}
