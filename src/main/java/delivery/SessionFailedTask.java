/*
 * Reports a failed session to the remote service with a one-way binder call. The call carries only
 * the session id and the service's extras, and a CallbackStub built with code 3 completes the
 * callback source.
 */
package delivery;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import remote.BaseTask;
import remote.RemoteService;
import remote.RemoteServiceProxy;
import tasks.TaskCompletionSource;

public final class SessionFailedTask extends BaseTask {
    public final int sessionId;
    public final TaskCompletionSource callback;
    public final SplitInstallService service;

    /**
     * The first completion source goes to BaseTask; the second is kept as callback for the stub.
     */
    public SessionFailedTask(SplitInstallService service, TaskCompletionSource callback, int sessionId, TaskCompletionSource callbackSource) {
        super(callback);
        this.sessionId = sessionId;
        this.callback = callbackSource;
        this.service = service;
    }

    @Override
    public final void execute() {
        try {
            RemoteService binder = service.connection.binder;
            String descriptor = service.descriptor;
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", sessionId);
            Bundle extras = SplitInstallService.createExtras();
            CallbackStub stub = new CallbackStub(service, callback, 3);
            RemoteServiceProxy proxy = (RemoteServiceProxy) binder;
            Parcel parcel = proxy.obtainAndWriteInterfaceToken();
            parcel.writeString(descriptor);
            // 1 marks a non-null Bundle
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
            parcel.writeInt(1);
            extras.writeToParcel(parcel, 0);
            parcel.writeStrongBinder(stub);
            // Transaction code 9, with the same argument order as the other tasks: descriptor,
            // request Bundle, extras Bundle, stub.
            proxy.transactOneway(parcel, 9);
        } catch (RemoteException remoteException) {
            // On RemoteException the error is only logged, and callback is not set.
            SplitInstallService.LOGGER.logError(remoteException, "notifySessionFailed");
        }
    }
}
