/*
 * Builds one operation object per API call and hands it to the inherited doRead or
 * doRegisterEventListener, together with an integer code and, for two calls, a feature array. Each
 * operation later receives the connected client and task in a(api, task), casts them, and calls
 * one TapAndPayServiceProxy method. The void methods discard the task doRead returns, so their
 * callers get no task to wait on.
 */
package util.tapandpayinternal;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.internal.j;
import com.google.android.gms.common.api.internal.o;
import com.google.android.gms.common.api.internal.t;
import com.google.android.gms.tasks.Task;

import java.util.List;

import util.tapandpay.Listeners;
import util.tapandpay.TapAndPayApi;
import util.tapandpay.TapAndPayFeatures;

public final class TapAndPayClient extends com.google.android.gms.common.api.f<com.google.android.gms.common.api.a.d.d_2> implements TapAndPayApi {

    public static final int NO_FLAGS = 0;

    @Override
    public final Task<String> getAccountId() {
        // Code 2103 here; the other calls use 2101 and 2104 to 2107, registration uses 2155, and
        // listIssuers sets none.
        return doRead(t.builder().a(new GetAccountOperation(this)).a(2103).a());
    }

    @Override
    public final Task<PendingIntent> getPendingIntent(com.google.android.gms.tapandpay.issuer.a request) {
        return doRead(t.builder()
                .a(new GetPendingIntentOperation(this, request))
                .a(new com.google.android.gms.common.d[]{TapAndPayFeatures.GET_PENDING_INTENT})
                .a(2107)
                .a());
    }

    @Override
    public final Task<Void> registerDataChangedListener(Listeners.DataChangedListener listener) {
        // The j value from registerListener goes both to the o builder and to
        // TapAndPayDataChangedOperation, so the registered service callback carries this same
        // listener. NoOpOperation fills the b slot.
        j holder = registerListener(listener, "tapAndPayDataChangedListener");
        return doRegisterEventListener(o.a()
                .a(holder)
                .a(new TapAndPayDataChangedOperation(holder))
                .b(NoOpOperation.INSTANCE)
                .a(2155)
                .a());
    }

    @Override
    public final void startIssuerActivity(Activity activity, com.google.android.gms.tapandpay.issuer.b issuer, int requestCode) {
        doRead(t.builder()
                .a(new LaunchIssuerActivityOperation(issuer, activity, requestCode))
                .a(2106)
                .a());
    }

    @Override
    public final void startPinActivity(Activity activity, String id, int requestCode, int flags) {
        doRead(t.builder()
                .a(new StartPinActivityOperation(requestCode, id, activity, flags))
                .a(2104)
                .a());
    }

    @Override
    public final void startPaymentActivity(Activity activity, String first, int type, String second, int count, int requestCode) {
        doRead(t.builder()
                .a(new ActivityCallOperation(type, first, second, count, activity, requestCode))
                .a(2101)
                .a());
    }

    @Override
    public final Task<List<com.google.android.gms.tapandpay.issuer.d>> listIssuers() {
        // This call sets a feature array but, unlike the others, no integer code.
        return doRead(t.builder()
                .a(new GetIssuersOperation(this))
                .a(new com.google.android.gms.common.d[]{TapAndPayFeatures.LIST_ISSUERS})
                .a());
    }

    @Override
    public final void startCardActivity(Activity activity, String id, int requestCode, int flags) {
        doRead(t.builder()
                .a(new LaunchActivityOperation(requestCode, id, activity, flags))
                .a(2105)
                .a());
    }

    /**
     * Only a Context is needed; the other base-class arguments are fixed constants.
     */
    public TapAndPayClient(Context context) {
        super(context, Listeners.API, com.google.android.gms.common.api.a.d.a, com.google.android.gms.common.api.f.a.a);
    }
}
