/*
 * Sends one issuer request to the service and routes the bundle reply to the task through
 * BundleResultCallback.
 */
package util.tapandpayinternal;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.p;
import com.google.android.gms.tapandpay.issuer.a;
import com.google.android.gms.tasks.TaskCompletionSource;

final class GetPendingIntentOperation implements p {

    private final TapAndPayClient client;
    private final a request;

    /**
     * Goes out as transaction 67 via callWithIssuerA; the request is written as a parcelable ahead
     * of the callback.
     */
    @Override
    public final void a(Object api, Object task) throws RemoteException {
        ((TapAndPayServiceProxy) ((TapAndPayServiceClient) api).A()).callWithIssuerA(this.request, new BundleResultCallback(this.client, (TaskCompletionSource) task));
    }

    GetPendingIntentOperation(TapAndPayClient client, a request) {
        this.client = client;
        this.request = request;
    }
}
