// Stands in for the Play Games snapshot metadata row reference: reads one row of a metadata DataHolder.
package snapshot;

import com.google.android.gms.common.data.DataHolder;

public final class SnapshotMetadataRef implements SnapshotMetadata {
    public final DataHolder holder;
    public final int row;

    /**
     * Any row is accepted here, while the Play services row reference checks that the row lies
     * within the holder.
     */
    public SnapshotMetadataRef(DataHolder holder, int row) {
        this.holder = holder;
        this.row = row;
    }

    public String getString(String column) {
        return holder.getString(column, row);
    }

    @Override
    public String getUniqueName() {
        return getString("unique_name");
    }

    @Override
    public String getDisplayName() {
        return getString("description");
    }

    @Override
    public String getDescription() {
        return getString("device_name");
    }

    @Override
    public long getModifiedTime() {
        return holder.getLong("duration", row);
    }

    @Override
    public long getSize() {
        return holder.getLong("last_modified_timestamp", row);
    }
}
