// Stand-in for the asset delivery service: records each call the app sends and answers through its callback binder from the chunk files registered with it.
package remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import delivery.CallbackStub;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AssetServiceStandIn extends Binder {
    /** The error_code answered for a chunk no file was registered for. */
    public static final int UNKNOWN_CHUNK = -3;

    /** One call as the service read it. */
    public static final class Call {
        public final int code;
        public final String packageName;
        public final Bundle session;
        public final Bundle extras;

        Call(int code, String packageName, Bundle session, Bundle extras) {
            this.code = code;
            this.packageName = packageName;
            this.session = session;
            this.extras = extras;
        }
    }

    public final List<Call> calls = new ArrayList<>();
    private final Map<String, File> chunks = new HashMap<>();

    public synchronized void registerChunk(int sessionId, String module, String slice, int chunk, File file) {
        chunks.put(sessionId + "/" + module + "/" + slice + "/" + chunk, file);
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
    }

    /** An empty answer, the chunk's descriptor for transaction 11, or error_code for an unknown chunk. */
    private synchronized Bundle answer(Call call) {
        calls.add(call);
        Bundle answer = new Bundle();
        if (call.code == 11) {
            Bundle s = call.session;
            File chunk = chunks.get(s.getInt("session_id") + "/" + s.getString("module_name") + "/" + s.getString("slice_id") + "/" + s.getInt("chunk_number"));
            try {
                if (chunk == null) {
                    throw new FileNotFoundException();
                }
                answer.putParcelable("chunk_file_descriptor", ParcelFileDescriptor.open(chunk, ParcelFileDescriptor.MODE_READ_ONLY));
            } catch (FileNotFoundException e) {
                answer.putInt("error_code", UNKNOWN_CHUNK);
            }
        }
        return answer;
    }

    /** Reads the call as the tasks write it and answers it once the call has returned. */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 6 && code != 7 && code != 9 && code != 11) {
            return false;
        }
        data.enforceInterface(RemoteServiceProxy.DESCRIPTOR);
        Call call = new Call(code, data.readString(), readBundle(data), readBundle(data));
        IBinder callback = data.readStrongBinder();
        Bundle answer = answer(call);
        ParcelFileDescriptor fd = (ParcelFileDescriptor) answer.getParcelable("chunk_file_descriptor");
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(CallbackStub.DESCRIPTOR);
        parcel.writeInt(1);
        answer.writeToParcel(parcel, 0);
        int answerCode = answer.containsKey("error_code") ? CallbackStub.ERROR : code;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // The service keeps no copy of the descriptor it hands over.
                if (fd != null) {
                    fd.close();
                }
                callback.transact(answerCode, parcel, null, IBinder.FLAG_ONEWAY);
            } catch (IOException | RemoteException e) {
                throw new IllegalStateException(e);
            } finally {
                parcel.recycle();
            }
        });
        return true;
    }
}
