/*
 * Starts an activity through the service: the request code and account id are sent via
 * callWithStringId (transaction 24), while the activity and flags go into the callback.
 */
package util.tapandpayinternal;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.p;

final class LaunchActivityOperation implements p {

    private final int requestCode;
    private final String accountId;
    private final Activity activity;
    private final int flags;

    @Override
    public final void a(Object api, Object task) throws RemoteException {
        TapAndPayServiceProxy proxy = (TapAndPayServiceProxy) ((TapAndPayServiceClient) api).A();
        // The flags become the StartActivityCallback's second argument, so they never appear in
        // the outgoing parcel; only the request code and id are written there.
        StartActivityCallback args = new StartActivityCallback(this.activity, this.flags);
        int requestCode = this.requestCode;
        String accountId = this.accountId;
        proxy.callWithStringId(requestCode, accountId, args);
    }

    LaunchActivityOperation(int requestCode, String accountId, Activity activity, int flags) {
        this.requestCode = requestCode;
        this.accountId = accountId;
        this.activity = activity;
        this.flags = flags;
    }
}
