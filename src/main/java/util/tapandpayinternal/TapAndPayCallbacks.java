/*
 * Declares one callback per transaction id that TapAndPayCallbackStub decodes, and that mapping
 * from id to method gives each method its meaning. All but onServiceReady take a Status first;
 * some add one typed result such as a Bundle, a parcelable, a String, a boolean or an issuer
 * array. Callback classes in this package extend BaseResultCallback and override the one method
 * their request expects.
 */
package util.tapandpayinternal;

import android.os.Bundle;
import android.os.IInterface;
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

public interface TapAndPayCallbacks extends IInterface {

    /**
     * Id 10, the only callback with no arguments.
     */
    void onServiceReady() throws RemoteException;

    /**
     * Id 2; the other status-only callbacks are ids 5, 6, 9, 12, 14, 22, 25, 29, 37, 38, 40, 44
     * and 45.
     */
    void onResult(Status status) throws RemoteException;

    /**
     * Id 3; BundleResultCallback overrides it.
     */
    void onResultWithBundle(Status status, Bundle bundle) throws RemoteException;

    /**
     * Id 17.
     */
    void onResultWithCredential(Status status, RetrieveInAppPaymentCredentialResponse response) throws RemoteException;

    void onResultWithAj(Status status, aj ajStatus) throws RemoteException;

    void onResultWithAm(Status status, am amStatus) throws RemoteException;

    void onResultWithAo(Status status, ao aoStatus) throws RemoteException;

    void onResultWithAq(Status status, aq aqStatus) throws RemoteException;

    void onResultWithAs(Status status, as asStatus) throws RemoteException;

    void onResultWithAu(Status status, au auStatus) throws RemoteException;

    void onResultWithAw(Status status, aw awStatus) throws RemoteException;

    void onResultWithAy(Status status, ay ayStatus) throws RemoteException;

    void onResultWithBa(Status status, ba baStatus) throws RemoteException;

    void onResultWithBc(Status status, bc bcStatus) throws RemoteException;

    void onResultWithC2(Status status, c_2 c2Status) throws RemoteException;

    /**
     * Id 27, carrying the firstparty e; compare onResultWithIssuerE.
     */
    void onResultWithE(Status status, e eStatusA) throws RemoteException;

    void onResultWithQ(Status status, q qStatus) throws RemoteException;

    void onResultWithS(Status status, s sStatus) throws RemoteException;

    /**
     * Id 20, carrying the issuer package's e, which is why the type is fully qualified.
     */
    void onResultWithIssuerE(Status status, com.google.android.gms.tapandpay.issuer.e eStatus) throws RemoteException;

    /**
     * Id 18; the other String variants use ids 19, 23, 24 and 43 with the same Status-then-string
     * layout.
     */
    void onResultWithString(Status status, String tokenId) throws RemoteException;

    /**
     * Id 42.
     */
    void onResultWithInfo(Status status, CardInfo cardInfo) throws RemoteException;

    /**
     * Id 47.
     */
    void onResultWithPaymentDetails(Status status, PaymentDetails paymentDetailsStatus) throws RemoteException;

    /**
     * Id 13; the other boolean variants are ids 11, 21, 26 and 49.
     */
    void onResultWithBoolean(Status status, boolean boolResult) throws RemoteException;

    /**
     * Id 50; the array is read with createTypedArray and may be null.
     */
    void onResultWithIssuers(Status status, d[] issuersStatusArr) throws RemoteException;

    void onCompleted(Status status) throws RemoteException;

    /**
     * Id 19; StringResultCallback overrides it.
     */
    void onCompletedWithString(Status status, String string) throws RemoteException;

    void onCompletedWithBoolean(Status status, boolean flag) throws RemoteException;

    void onCancelled(Status status) throws RemoteException;

    void onCancelledWithString(Status status, String string) throws RemoteException;

    void onCancelledWithBoolean(Status status, boolean flag) throws RemoteException;

    void onFailed(Status status) throws RemoteException;

    void onFailedWithString(Status status, String string) throws RemoteException;

    void onFailedWithBoolean(Status status, boolean flag) throws RemoteException;

    void onUpdated(Status status) throws RemoteException;

    void onUpdatedWithString(Status status, String string) throws RemoteException;

    void onUpdatedWithBoolean(Status status, boolean flag) throws RemoteException;

    void onDeleted(Status status) throws RemoteException;

    void onCreated(Status status) throws RemoteException;

    void onActivated(Status status) throws RemoteException;

    void onSuspended(Status status) throws RemoteException;

    void onRestored(Status status) throws RemoteException;

    void onReset(Status status) throws RemoteException;

    void onDeviceChecked(Status status) throws RemoteException;

    void onLoaded(Status status) throws RemoteException;

    void onSynced(Status status) throws RemoteException;
}
