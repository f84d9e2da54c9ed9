// Stands in for the Play Games SnapshotMetadataChange: the description and played time a commit sets.
package snapshot;

import android.os.Parcel;
import android.os.Parcelable;

public final class SnapshotMetadataChange implements Parcelable {
    public final String description;
    public final Long playedTime;
    public final Long progressValue;
    public final Object coverImage;

    /**
     * The cover image URI argument is ignored here, unlike the real change, which keeps it.
     */
    public SnapshotMetadataChange(String description, Long playedTime, Long progressValue, Object coverImage, Object coverImageUri) {
        this.description = description;
        this.playedTime = playedTime;
        this.progressValue = progressValue;
        this.coverImage = coverImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only description, played time and progress are parcelled, so a change read back has no
        // cover image, unlike the real one.
        dest.writeString(description);
        dest.writeValue(playedTime);
        dest.writeValue(progressValue);
    }

    public static final Creator<SnapshotMetadataChange> CREATOR = new Creator<SnapshotMetadataChange>() {
        @Override
        public SnapshotMetadataChange createFromParcel(Parcel source) {
            ClassLoader loader = SnapshotMetadataChange.class.getClassLoader();
            return new SnapshotMetadataChange(source.readString(), (Long) source.readValue(loader), (Long) source.readValue(loader), null, null);
        }

        @Override
        public SnapshotMetadataChange[] newArray(int size) {
            return new SnapshotMetadataChange[size];
        }
    };
}
