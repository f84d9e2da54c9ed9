// Stands in for the Play Core asset service proxy: sends the service's transactions to its binder.
package remote;

import android.os.IBinder;

public final class RemoteServiceProxy extends com.google.android.gms.internal.play_billing.BaseProxy implements RemoteService {
    public static final String DESCRIPTOR = "com.google.android.play.core.assetpacks.protocol.IAssetModuleService";

    public RemoteServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
