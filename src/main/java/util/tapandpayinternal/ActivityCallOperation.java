/*
 * Holds the arguments of one payment activity request and, when a(api, task) runs, forwards them
 * through callWithTwoStrings (transaction 23), with the activity and request code placed in a
 * StartActivityCallback rather than in the parcel.
 */
package util.tapandpayinternal;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.p;

final class ActivityCallOperation implements p {

    private final int type;
    private final String first;
    private final String second;
    private final int count;
    private final Activity activity;
    private final int requestCode;

    /**
     * The task argument is never touched, so this operation completes nothing itself.
     */
    @Override
    public final void a(Object api, Object task) throws RemoteException {
        ((TapAndPayServiceProxy) ((TapAndPayServiceClient) api).A()).callWithTwoStrings(this.type, this.first, this.second, this.count, new StartActivityCallback(this.activity, this.requestCode));
    }

    ActivityCallOperation(int type, String first, String second, int count, Activity activity, int requestCode) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.count = count;
        this.activity = activity;
        this.requestCode = requestCode;
    }
}
