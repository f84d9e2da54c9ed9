// Stands in for the Play Games SnapshotMetadataBuffer: the rows of a snapshot listing.
package snapshot;

import com.google.android.gms.common.data.DataHolder;

public final class SnapshotMetadataBuffer {
    public final DataHolder dataHolder;

    public SnapshotMetadataBuffer(DataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }
}
