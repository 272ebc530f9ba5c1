/*
 * Receives the issuer array reply and passes its status and the array, converted by
 * ListUtil.toList, to u.b together with the task source stored here.
 */
package util.tapandpayinternal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.d;
import com.google.android.gms.tasks.TaskCompletionSource;

final class IssuerArrayCallback extends BaseResultCallback {

    final TaskCompletionSource taskSource;

    IssuerArrayCallback(TapAndPayClient client, TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final void onResultWithIssuers(Status status, d[] issuers) {
        com.google.android.gms.common.api.internal.u.b(status, ListUtil.toList(issuers), this.taskSource);
    }
}
