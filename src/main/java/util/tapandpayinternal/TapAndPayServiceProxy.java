/*
 * Writes each service request: every method obtains a parcel already holding the interface token,
 * writes its arguments in a fixed order, adds the callbacks object last and sends the parcel under
 * its own transaction id. Nothing besides a possible exception is read from the reply, so results
 * can reach the caller only through the callbacks object passed in. Parcels carry no field names,
 * so the write order of each method is the contract with the receiving side.
 */
package util.tapandpayinternal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.tapandpay.issuer.a;
import com.google.android.gms.tapandpay.issuer.b;

public final class TapAndPayServiceProxy extends ServiceProxy implements IInterface {

    TapAndPayServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.tapandpay.internal.ITapAndPayService");
    }

    /**
     * Transaction 23 layout: int, string, string, int, then callbacks; swapping any two writes
     * would shift every later field.
     */
    public final void callWithTwoStrings(int type, String first, String second, int count, TapAndPayCallbacks callbacks) throws RemoteException {
        Parcel params = newParcel();
        params.writeInt(type);
        params.writeString(first);
        params.writeString(second);
        params.writeInt(count);
        ParcelHelper.writeStrongInterface(params, callbacks);
        sendRequest(23, params);
    }

    /**
     * Transaction 24, the same layout as callWithIntAndString, which differs only by sending 25.
     */
    public final void callWithStringId(int type, String id, TapAndPayCallbacks callbacks) throws RemoteException {
        Parcel params = newParcel();
        params.writeInt(type);
        params.writeString(id);
        ParcelHelper.writeStrongInterface(params, callbacks);
        sendRequest(24, params);
    }

    /**
     * Transaction 67; callWithIssuerB has the same layout with a different parcelable type and id
     * 28.
     */
    public final void callWithIssuerA(a issuer, TapAndPayCallbacks callbacks) throws RemoteException {
        Parcel params = newParcel();
        ParcelHelper.writeParcelable(params, issuer);
        ParcelHelper.writeStrongInterface(params, callbacks);
        sendRequest(67, params);
    }

    public final void callWithIssuerB(b issuer, TapAndPayCallbacks callbacks) throws RemoteException {
        Parcel params = newParcel();
        ParcelHelper.writeParcelable(params, issuer);
        ParcelHelper.writeStrongInterface(params, callbacks);
        sendRequest(28, params);
    }

    /**
     * Transactions 10, 21 and 74 each carry only the callbacks object; the id alone picks the
     * request.
     */
    public final void callWithCallback(TapAndPayCallbacks callbacks) throws RemoteException {
        Parcel params = newParcel();
        ParcelHelper.writeStrongInterface(params, callbacks);
        sendRequest(10, params);
    }

    public final void callWithIntAndString(int type, String string, TapAndPayCallbacks callbacks) throws RemoteException {
        Parcel params = newParcel();
        params.writeInt(type);
        params.writeString(string);
        ParcelHelper.writeStrongInterface(params, callbacks);
        sendRequest(25, params);
    }

    public final void callWithOnlyCallback(TapAndPayCallbacks callbacks) throws RemoteException {
        Parcel params = newParcel();
        ParcelHelper.writeStrongInterface(params, callbacks);
        sendRequest(21, params);
    }

    public final void callWithAction(TapAndPayCallbacks callbacks) throws RemoteException {
        Parcel params =  newParcel();
        ParcelHelper.writeStrongInterface(params, callbacks);
        sendRequest(74, params);
    }
}
