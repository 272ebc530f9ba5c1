/*
 * Base for binder proxies: builds request parcels stamped with the service interface token and
 * sends them as transactions, rethrowing any exception the remote side wrote into the reply.
 */
package util.tapandpayinternal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceProxy implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected final Parcel newParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    /**
     * Flag 0 makes transact a blocking two-way call; both parcels are recycled even when transact
     * or readException throws, so callers must not reuse the parcel afterwards.
     */
    protected final void sendRequest(int id, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(id, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    protected ServiceProxy(IBinder binder, String str) {
        this.binder = binder;
        this.descriptor = "com.google.android.gms.tapandpay.internal.ITapAndPayService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

}
