// Stands in for the Drive Contents parcel: the snapshot's backing file, opened read-write, and the version it was opened at.
package drive;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;

public final class ContentsParcel implements Parcelable {
    public final File file;
    public final int version;
    public final ParcelFileDescriptor fileDescriptor;

    public ContentsParcel(File file, int version) throws IOException {
        this.file = file;
        this.version = version;
        this.fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the path and version, not the descriptor that the Drive Contents class
        // parcels, so reading reopens the file by its path.
        dest.writeString(file.getPath());
        dest.writeInt(version);
    }

    public static final Creator<ContentsParcel> CREATOR = new Creator<ContentsParcel>() {
        @Override
        public ContentsParcel createFromParcel(Parcel source) {
            try {
                return new ContentsParcel(new File(source.readString()), source.readInt());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public ContentsParcel[] newArray(int size) {
            return new ContentsParcel[size];
        }
    };
}
