/*
 * Hands the reply of a bundle-returning service call on to the task source given at construction.
 */
package util.tapandpayinternal;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

final class BundleResultCallback extends BaseResultCallback {

    final TaskCompletionSource taskSource;

    BundleResultCallback(TapAndPayClient client, TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final void onResultWithBundle(Status status, Bundle bundle) {
        // The bundle is not forwarded; u.a receives Status.a when status.d() is true, otherwise
        // the received status, plus status.h().
        com.google.android.gms.common.api.internal.u.a(status.d() ? Status.a : status, status.h(), this.taskSource);
    }
}
