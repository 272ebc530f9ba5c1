/*
 * When run, asks the service for the account string through callWithOnlyCallback (transaction 21);
 * the reply reaches the task source through StringResultCallback.
 */
package util.tapandpayinternal;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.p;
import com.google.android.gms.tasks.TaskCompletionSource;

final class GetAccountOperation implements p {

    private final TapAndPayClient client;

    /**
     * The task argument must be a TaskCompletionSource, or the cast throws.
     */
    @Override
    public final void a(Object api, Object task) throws RemoteException {
        ((TapAndPayServiceProxy) ((TapAndPayServiceClient) api).A()).callWithOnlyCallback(new StringResultCallback(this.client, (TaskCompletionSource) task));
    }

    GetAccountOperation(TapAndPayClient client) {
        this.client = client;
    }
}
