/*
 * Starts an activity through the service: the request code and account id are written to
 * transaction 25 via callWithIntAndString, with a callback built from the activity and flags.
 */
package util.tapandpayinternal;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.p;

final class StartPinActivityOperation implements p {

    private final int requestCode;
    private final String accountId;
    private final Activity activity;
    private final int flags;

    @Override
    public final void a(Object api, Object task) throws RemoteException {
        TapAndPayServiceProxy proxy = (TapAndPayServiceProxy) ((TapAndPayServiceClient) api).A();
        // Same shape as LaunchActivityOperation; only the proxy method differs, giving transaction
        // 25 here against 24 there.
        StartActivityCallback args = new StartActivityCallback(this.activity, this.flags);
        int requestCode = this.requestCode;
        String accountId = this.accountId;
        proxy.callWithIntAndString(requestCode, accountId, args);
    }

    StartPinActivityOperation(int requestCode, String accountId, Activity activity, int flags) {
        this.requestCode = requestCode;
        this.accountId = accountId;
        this.activity = activity;
        this.flags = flags;
    }
}
