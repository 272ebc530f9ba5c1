// Stands in for Google Pay's TapAndPayClient (play-services-tapandpay, not served): there is no
// Google Pay on this device, so every call answers "no active wallet" (status 15002) and no card
// gets tokenized.
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.d;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class TapAndPayClient {

    /** TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET */
    static final int NO_ACTIVE_WALLET = 15002;

    private final Context context;

    TapAndPayClient(Context context) {
        this.context = context;
    }

    public Task<String> getActiveWalletId() {
        return noWallet();
    }

    public Task<List<d>> listTokens() {
        return noWallet();
    }

    /** No wallet means no token ever changes, so the listener is never told. */
    public Task<Void> registerDataChangedListener(TapAndPay.DataChangedListener listener) {
        return Tasks.forResult(null);
    }

    /** Google Pay's add-card screen is not there: the activity gets no result. */
    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
    }

    /** Google Pay's manual add-card screen is not there: the activity gets no result. */
    public void tokenize(Activity activity, String tokenReferenceId, int tsp, String displayName, int network, int requestCode) {
    }

    /** Google Pay's choose-default-card screen is not there: the activity gets no result. */
    public void requestSelectToken(Activity activity, String tokenReferenceId, int tsp, int requestCode) {
    }

    /** Google Pay's remove-card screen is not there: the activity gets no result. */
    public void requestDeleteToken(Activity activity, String tokenReferenceId, int tsp, int requestCode) {
    }

    private static <T> Task<T> noWallet() {
        return Tasks.forException(new ApiException(new Status(NO_ACTIVE_WALLET)));
    }
}
