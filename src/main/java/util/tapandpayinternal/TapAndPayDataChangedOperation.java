/*
 * Registers a DataChangedCallback built around the stored j value with the service through
 * callWithCallback (transaction 10), then completes the task with null at once.
 */
package util.tapandpayinternal;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.j;
import com.google.android.gms.common.api.internal.p;
import com.google.android.gms.tasks.TaskCompletionSource;

import util.tapandpay.DataChangedCallback;

final class TapAndPayDataChangedOperation implements p {

    private final j listener;

    /**
     * The task is set only after callWithCallback returns; if it throws RemoteException, this
     * method leaves the task unset.
     */
    @Override
    public final void a(Object api, Object task) throws RemoteException {
        ((TapAndPayServiceProxy) ((TapAndPayServiceClient) api).A()).callWithCallback(new DataChangedCallback(null, this.listener));
        ((TaskCompletionSource) task).setResult(null);
    }

    TapAndPayDataChangedOperation(j holder) {
        this.listener = holder;
    }
}
