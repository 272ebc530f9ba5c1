/*
 * Passes the status and string of a callback id 19 reply to u.b, together with the task source
 * given at construction.
 */
package util.tapandpayinternal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

final class StringResultCallback extends BaseResultCallback {

    final TaskCompletionSource taskSource;

    @Override
    public final void onCompletedWithString(Status status, String str) {
        com.google.android.gms.common.api.internal.u.b(status, str, this.taskSource);
    }

    StringResultCallback(TapAndPayClient client, TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }
}
