package delivery;

import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import tasks.TaskCompletionSource;

/**
 * Receives the service's reply to one call. Kind 1 completes with the chunk's file descriptor,
 * kinds 2 and 3 complete empty; an error reply fails the task.
 */
public class CallbackStub extends com.google.android.gms.internal.play_billing.BaseStub {

    public static final String DESCRIPTOR = "com.google.android.play.core.assetpacks.protocol.IAssetModuleServiceCallback";
    /** The reply code of a failed call; its Bundle holds error_code. */
    public static final int ERROR = 1;

    public final TaskCompletionSource source;

    public CallbackStub(SplitInstallService service, TaskCompletionSource source, int kind) {
        super(DESCRIPTOR, kind);
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(DESCRIPTOR);
        Bundle bundle = data.readInt() == 0 ? new Bundle() : Bundle.CREATOR.createFromParcel(data);
        if (code == ERROR) {
            int error = bundle.getInt("error_code");
            SplitInstallService.LOGGER.logWarning("onError(%d)", error);
            source.setException(new RuntimeException("Asset delivery error " + error));
        } else if (kind == 1) {
            source.setResult((ParcelFileDescriptor) bundle.getParcelable("chunk_file_descriptor"));
        } else {
            source.setResult(null);
        }
        return true;
    }
}
