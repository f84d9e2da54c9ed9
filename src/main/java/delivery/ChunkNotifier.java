/*
 * Builds and sends a one-way binder call about one chunk of a module slice, and mode picks which
 * transaction it uses. execute puts the session, module, slice and chunk number into a Bundle and
 * adds the service's extras. It writes both to the service's binder together with a CallbackStub,
 * and that stub's reply completes the callback source.
 */
package delivery;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import remote.BaseTask;
import remote.RemoteService;
import remote.RemoteServiceProxy;
import tasks.TaskCompletionSource;

public final class ChunkNotifier extends BaseTask {

    public final int sessionId;
    public final String moduleName;
    public final String sliceId;
    public final int chunkNumber;
    public final TaskCompletionSource callback;
    public final SplitInstallService service;

    // 0 notifies a transferred chunk, any other value requests the chunk's file descriptor
    public final int mode;

    /**
     * Two completion sources arrive here: the first goes to BaseTask, and the second is kept as
     * callback and handed to the stub that receives the remote reply.
     */
    public ChunkNotifier(SplitInstallService service, TaskCompletionSource callback, int sessionId, String moduleName, String sliceId, int chunkNumber, TaskCompletionSource callbackSource, int mode) {
        super(callback);
        this.mode = mode;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.sliceId = sliceId;
        this.chunkNumber = chunkNumber;
        this.callback = callbackSource;
        this.service = service;
    }

    @Override
    public final void execute() {
        switch (mode) {
            case 0:
                try {
                    // The cast to RemoteServiceProxy below needs the connection to hold that proxy
                    // type; only RemoteException is caught.
                    RemoteService binder = service.connection.binder;
                    String descriptor = service.descriptor;
                    Bundle bundle = new Bundle();
                    bundle.putInt("session_id", sessionId);
                    bundle.putString("module_name", moduleName);
                    bundle.putString("slice_id", sliceId);
                    bundle.putInt("chunk_number", chunkNumber);
                    Bundle extras = SplitInstallService.createExtras();
                    CallbackStub stub = new CallbackStub(service, callback, 2);
                    RemoteServiceProxy proxy = (RemoteServiceProxy) binder;
                    Parcel parcel = proxy.obtainAndWriteInterfaceToken();
                    // After the interface token the arguments go in this order: descriptor string,
                    // request Bundle, extras Bundle, callback binder.
                    parcel.writeString(descriptor);
                    // 1 marks a non-null Bundle
                    parcel.writeInt(1);
                    bundle.writeToParcel(parcel, 0);
                    // The same non-null marker, this time for the extras Bundle.
                    parcel.writeInt(1);
                    extras.writeToParcel(parcel, 0);
                    // A one-way transaction returns no reply parcel, so any result can only come
                    // back through this stub.
                    parcel.writeStrongBinder(stub);
                    proxy.transactOneway(parcel, 6);
                } catch (RemoteException remoteException) {
                    // In this branch the failure is only logged and callback is left unset, unlike
                    // the default branch.
                    SplitInstallService.LOGGER.logError(remoteException, "notifyChunkTransferred");
                }
                break;
            // Every mode other than 0 lands here, negative values included.
            default:
                try {
                    RemoteService binder = service.connection.binder;
                    String descriptor = service.descriptor;
                    Bundle bundle = new Bundle();
                    bundle.putInt("session_id", sessionId);
                    bundle.putString("module_name", moduleName);
                    bundle.putString("slice_id", sliceId);
                    bundle.putInt("chunk_number", chunkNumber);
                    Bundle extras = SplitInstallService.createExtras();
                    // The stub gets code 1 here and code 2 in the other branch.
                    CallbackStub stub = new CallbackStub(service, callback, 1);
                    RemoteServiceProxy proxy = (RemoteServiceProxy) binder;
                    Parcel parcel = proxy.obtainAndWriteInterfaceToken();
                    parcel.writeString(descriptor);
                    // 1 marks a non-null Bundle
                    parcel.writeInt(1);
                    bundle.writeToParcel(parcel, 0);
                    parcel.writeInt(1);
                    extras.writeToParcel(parcel, 0);
                    parcel.writeStrongBinder(stub);
                    // Transaction code 11 is used here, against 6 for mode 0.
                    proxy.transactOneway(parcel, 11);
                } catch (RemoteException remoteException) {
                    SplitInstallService.LOGGER.logWarning("getChunkFileDescriptor(%s, %s, %d, session=%d)", moduleName, sliceId, chunkNumber, sessionId);
                    // Wrapping the RemoteException fails the callback, so a caller waiting on its
                    // task sees the error.
                    callback.setException(new RuntimeException(remoteException));
                }
        }
    }
}
