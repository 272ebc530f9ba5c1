/*
 * When run, asks the service for its issuer list through callWithAction (transaction 74), and
 * IssuerArrayCallback completes the task with the result.
 */
package util.tapandpayinternal;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.p;
import com.google.android.gms.tasks.TaskCompletionSource;

final class GetIssuersOperation implements p {

    private final TapAndPayClient client;

    /**
     * Both casts assume the client and task types the builder supplies.
     */
    @Override
    public final void a(Object api, Object task) throws RemoteException {
        ((TapAndPayServiceProxy) ((TapAndPayServiceClient) api).A()).callWithAction(new IssuerArrayCallback(this.client, (TaskCompletionSource) task));
    }

    GetIssuersOperation(TapAndPayClient client) {
        this.client = client;
    }
}
