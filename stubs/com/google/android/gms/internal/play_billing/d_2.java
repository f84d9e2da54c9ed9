// Stands in for the Play services binder proxy base: builds a request parcel and sends it to the remote binder.
package com.google.android.gms.internal.play_billing;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class d_2 {
    public final IBinder remote;
    public final String descriptor;

    public d_2(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    /** A request parcel that starts with the interface token. */
    public final Parcel q() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public final Parcel c() {
        return q();
    }

    /** Sends the request and returns the reply; a remote failure becomes a RuntimeException. */
    public final Parcel u(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            reply.recycle();
            throw new RuntimeException(e);
        } finally {
            data.recycle();
        }
    }

    /** Sends the request and checks the reply for an exception. */
    public final void v(Parcel data, int code) {
        u(data, code).recycle();
    }

    /** Sends a one-way request; a dead binder throws RemoteException. */
    public final void e(Parcel data, int code) throws RemoteException {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
