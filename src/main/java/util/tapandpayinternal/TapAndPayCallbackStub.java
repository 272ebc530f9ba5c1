/*
 * Receives incoming callback transactions from the service and turns each one into a call on the
 * matching TapAndPayCallbacks method, which subclasses implement. The constructor gives BaseStub
 * the callbacks interface name. dispatchTransaction reads arguments from the parcel in the order
 * they were written: a Status first in every case except id 10, then at most one payload, which is
 * a Bundle, a parcelable, a String, a boolean or a typed array. An unknown id reads nothing and
 * returns false.
 */
package util.tapandpayinternal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.firstparty.RetrieveInAppPaymentCredentialResponse;
import com.google.android.gms.tapandpay.firstparty.aj;
import com.google.android.gms.tapandpay.firstparty.am;
import com.google.android.gms.tapandpay.firstparty.ao;
import com.google.android.gms.tapandpay.firstparty.aq;
import com.google.android.gms.tapandpay.firstparty.as;
import com.google.android.gms.tapandpay.firstparty.au;
import com.google.android.gms.tapandpay.firstparty.aw;
import com.google.android.gms.tapandpay.firstparty.ay;
import com.google.android.gms.tapandpay.firstparty.ba;
import com.google.android.gms.tapandpay.firstparty.bc;
import com.google.android.gms.tapandpay.firstparty.c_2;
import com.google.android.gms.tapandpay.firstparty.e;
import com.google.android.gms.tapandpay.firstparty.q;
import com.google.android.gms.tapandpay.firstparty.s;
import com.google.android.gms.tapandpay.issuer.d;

import util.cardinfo.CardInfo;
import util.paymentdetails.PaymentDetails;

public abstract class TapAndPayCallbackStub extends BaseStub implements TapAndPayCallbacks {

    public TapAndPayCallbackStub() {
        super("com.google.android.gms.tapandpay.internal.ITapAndPayServiceCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int id, Parcel in, Parcel reply, int flags) throws RemoteException {
        // Ids 1, 7, 16 and 32 to 34 have no case and fall through to default.
        switch (id) {
            case 2:
                onResult(ParcelHelper.createParcelable(in, Status.CREATOR));
                break;

            case 3:
                // BundleResultCallback overrides this method to complete a task from a bundle
                // reply.
                onResultWithBundle(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.createParcelable(in, Bundle.CREATOR));
                break;

            case 4:
                onResultWithAs(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.createParcelable(in, as.CREATOR));
                break;

            case 5:
                onCompleted(ParcelHelper.createParcelable(in, Status.CREATOR));
                break;

            case 6:
                onCancelled(ParcelHelper.createParcelable(in, Status.CREATOR));
                break;

            case 8:
                onResultWithAm(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.createParcelable(in, am.CREATOR));
                break;

            case 9:
                onDeleted(ParcelHelper.createParcelable(in, Status.CREATOR));
                break;

            case 10:
                // The only case that reads no Status and passes no arguments.
                onServiceReady();
                break;

            case 11:
                // ParcelHelper.readBoolean reads the flag after the Status; ids 13, 21, 26 and 49
                // use the same layout.
                onCompletedWithBoolean(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.readBoolean(in));
                break;

            case 12:
                onActivated(ParcelHelper.createParcelable(in, Status.CREATOR));
                break;

            case 13:
                onResultWithBoolean(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.readBoolean(in));
                break;

            case 14:
                onFailed(ParcelHelper.createParcelable(in, Status.CREATOR));
                break;

            case 15:
                onResultWithAo(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.createParcelable(in, ao.CREATOR));
                break;

            case 17:
                onResultWithCredential(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.createParcelable(in, RetrieveInAppPaymentCredentialResponse.CREATOR));
                break;

            case 18:
                // Strings are read with Parcel.readString directly, as are ids 19, 23, 24 and 43.
                onResultWithString(ParcelHelper.createParcelable(in, Status.CREATOR), in.readString());
                break;

            case 19:
                // StringResultCallback overrides this method, so id 19 is the one that completes a
                // string task.
                onCompletedWithString(ParcelHelper.createParcelable(in, Status.CREATOR), in.readString());
                break;

            case 20:
                // Fully qualified because the firstparty e is imported under the same simple name;
                // id 27 reads that one.
                onResultWithIssuerE(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.createParcelable(in, com.google.android.gms.tapandpay.issuer.e.CREATOR));
                break;

            case 21:
                onCancelledWithBoolean(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.readBoolean(in));
                break;

            case 22:
                onCreated(ParcelHelper.createParcelable(in, Status.CREATOR));
                break;

            case 23:
                onCancelledWithString(ParcelHelper.createParcelable(in, Status.CREATOR), in.readString());
                break;

            case 24:
                onFailedWithString(ParcelHelper.createParcelable(in, Status.CREATOR), in.readString());
                break;

            case 25:
                onSuspended(ParcelHelper.createParcelable(in, Status.CREATOR));
                break;

            case 26:
                onFailedWithBoolean(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.readBoolean(in));
                break;

            case 27:
                onResultWithE(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.createParcelable(in, e.CREATOR));
                break;

            case 28:
                onResultWithBc(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.createParcelable(in, bc.CREATOR));
                break;

            case 29:
                onUpdated(ParcelHelper.createParcelable(in, Status.CREATOR));
                break;

            case 30:
                onResultWithAu(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.createParcelable(in, au.CREATOR));
                break;

            case 31:
                onResultWithAq(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.createParcelable(in, aq.CREATOR));
                break;

            case 35:
                onResultWithC2(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.createParcelable(in, c_2.CREATOR));
                break;

            case 36:
                onResultWithS(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.createParcelable(in, s.CREATOR));
                break;

            case 37:
                onRestored(ParcelHelper.createParcelable(in, Status.CREATOR));
                break;

            case 38:
                onReset(ParcelHelper.createParcelable(in, Status.CREATOR));
                break;

            case 39:
                onResultWithAy(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.createParcelable(in, ay.CREATOR));
                break;

            case 40:
                onDeviceChecked(ParcelHelper.createParcelable(in, Status.CREATOR));
                break;

            case 41:
                onResultWithQ(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.createParcelable(in, q.CREATOR));
                break;

            case 42:
                // One of two payload types from this program's own packages; id 47 reads
                // PaymentDetails the same way.
                onResultWithInfo(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.createParcelable(in, CardInfo.CREATOR));
                break;

            case 43:
                onUpdatedWithString(ParcelHelper.createParcelable(in, Status.CREATOR), in.readString());
                break;

            case 44:
                onLoaded(ParcelHelper.createParcelable(in, Status.CREATOR));
                break;

            case 45:
                onSynced(ParcelHelper.createParcelable(in, Status.CREATOR));
                break;

            case 46:
                onResultWithBa(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.createParcelable(in, ba.CREATOR));
                break;

            case 47:
                onResultWithPaymentDetails(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.createParcelable(in, PaymentDetails.CREATOR));
                break;

            case 48:
                onResultWithAw(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.createParcelable(in, aw.CREATOR));
                break;

            case 49:
                onUpdatedWithBoolean(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.readBoolean(in));
                break;

            case 50:
                // The only array payload, read with Parcel.createTypedArray; a null array written
                // by the sender comes back as null. IssuerArrayCallback turns the array into a
                // list.
                onResultWithIssuers(ParcelHelper.createParcelable(in, Status.CREATOR), in.createTypedArray(d.CREATOR));
                break;

            case 51:
                onResultWithAj(ParcelHelper.createParcelable(in, Status.CREATOR), ParcelHelper.createParcelable(in, aj.CREATOR));
                break;

            default:
                // Returns before reading anything, leaving the incoming parcel untouched.
                return false;
        }
        // Reached only after a case's callback returns; a RemoteException thrown by a callback
        // propagates out instead.
        return true;
    }
}
