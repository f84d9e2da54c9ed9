/*
 * Tells the remote service, through a one-way binder call, that a module in a session has
 * completed. The request Bundle holds the session id and module name, and a ModuleCompletedStub
 * receives the reply and completes the callback source.
 */
package delivery;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import remote.BaseTask;
import remote.RemoteService;
import remote.RemoteServiceProxy;
import tasks.TaskCompletionSource;

public final class ModuleCompletedTask extends BaseTask {

    public final int sessionId;
    public final String moduleName;
    public final TaskCompletionSource callback;
    public final SplitInstallService service;
    public final int resultCode;

    public ModuleCompletedTask(SplitInstallService service, TaskCompletionSource callback, int sessionId, String moduleName, TaskCompletionSource callbackSource, int resultCode) {
        super(callback);
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.callback = callbackSource;
        this.resultCode = resultCode;
        this.service = service;
    }

    @Override
    public final void execute() {
        try {
            RemoteService binder = service.connection.binder;
            String descriptor = service.descriptor;
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", sessionId);
            bundle.putString("module_name", moduleName);
            Bundle extras = SplitInstallService.createExtras();
            // Unlike CallbackStub, this stub is also given the session id, module name and
            // resultCode, so its reply handling can use them.
            ModuleCompletedStub stub = new ModuleCompletedStub(service, callback, sessionId, moduleName, resultCode);
            RemoteServiceProxy proxy = (RemoteServiceProxy) binder;
            Parcel parcel = proxy.obtainAndWriteInterfaceToken();
            parcel.writeString(descriptor);
            // 1 marks a non-null Bundle
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
            parcel.writeInt(1);
            extras.writeToParcel(parcel, 0);
            parcel.writeStrongBinder(stub);
            // Transaction code 7; any outcome arrives only through the stub.
            proxy.transactOneway(parcel, 7);
        } catch (RemoteException remoteException) {
            // A failed call is only logged, and callback is left unset.
            SplitInstallService.LOGGER.logError(remoteException, "notifyModuleCompleted");
        }
    }
}
