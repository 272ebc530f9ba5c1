// Stands in for Google Pay's TapAndPayClient (play-services-tapandpay, not served): the device's Google
// Pay wallet, kept in memory per application. There is no wallet (status 15002) until a card is pushed
// to it; pushTokenize opens the stand-in's add-card screen (PushTokenizeActivity), which tokenizes the
// card and tells the registered listeners.
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.d;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class TapAndPayClient {

    /** TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET */
    static final int NO_ACTIVE_WALLET = 15002;

    /** The wallet of each application: its id once a card is in it, its tokens and who is told of changes. */
    static final class Wallet {
        String id;
        final List<d> tokens = new ArrayList<>();
        final List<TapAndPay.DataChangedListener> listeners = new ArrayList<>();

        /** Adds the card's token (the default one when it is the first) and tells the listeners. */
        void add(String issuerTokenId) {
            if (id == null) id = "wallet-" + Integer.toHexString(System.identityHashCode(this));
            tokens.add(new d(issuerTokenId, d.TOKEN_STATE_ACTIVE, tokens.isEmpty()));
            for (TapAndPay.DataChangedListener listener : new ArrayList<>(listeners)) listener.onDataChanged();
        }
    }

    private static final Map<Context, Wallet> WALLETS = new WeakHashMap<>();

    static synchronized Wallet wallet(Context context) {
        return WALLETS.computeIfAbsent(context.getApplicationContext(), c -> new Wallet());
    }

    private final Context context;

    TapAndPayClient(Context context) {
        this.context = context;
    }

    public Task<String> getActiveWalletId() {
        Wallet wallet = wallet(context);
        return wallet.id == null ? noWallet() : Tasks.forResult(wallet.id);
    }

    public Task<List<d>> listTokens() {
        Wallet wallet = wallet(context);
        return wallet.id == null ? noWallet() : Tasks.forResult(new ArrayList<>(wallet.tokens));
    }

    public Task<Void> registerDataChangedListener(TapAndPay.DataChangedListener listener) {
        wallet(context).listeners.add(listener);
        return Tasks.forResult(null);
    }

    /** Opens Google Pay's add-card screen for the card; it answers the activity under the request code. */
    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PushTokenizeActivity.class)
                .putExtra(PushTokenizeActivity.EXTRA_OPAQUE_CARD, request.opaquePaymentCard)
                .putExtra(PushTokenizeActivity.EXTRA_DISPLAY_NAME, request.displayName), requestCode);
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
