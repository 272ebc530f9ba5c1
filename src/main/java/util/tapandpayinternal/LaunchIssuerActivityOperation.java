/*
 * Sends one issuer value to the service through callWithIssuerB (transaction 28), with a callback
 * holding the activity and request code.
 */
package util.tapandpayinternal;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.p;
import com.google.android.gms.tapandpay.issuer.b;

final class LaunchIssuerActivityOperation implements p {

    private final b issuer;
    private final Activity activity;
    private final int requestCode;

    @Override
    public final void a(Object api, Object task) throws RemoteException {
        TapAndPayServiceProxy proxy = (TapAndPayServiceProxy) ((TapAndPayServiceClient) api).A();
        // The request code reaches only the callback; the parcel carries just the issuer followed
        // by the callback.
        StartActivityCallback args = new StartActivityCallback(this.activity, this.requestCode);
        b issuer = this.issuer;
        proxy.callWithIssuerB(issuer, args);
    }

    LaunchIssuerActivityOperation(b issuer, Activity activity, int requestCode) {
        this.issuer = issuer;
        this.activity = activity;
        this.requestCode = requestCode;
    }
}
