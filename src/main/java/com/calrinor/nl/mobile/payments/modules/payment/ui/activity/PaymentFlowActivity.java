/*
 * Builds intents that start and finish a flow host activity; the start intent wraps the intent of
 * the flow's next screen in EXTRA_NEXT_ACTIVITY_INTENT.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

public class PaymentFlowActivity extends BaseFlowActivity {

    public static Intent getStartIntent(Context context, Intent nextIntent) {
        Intent intent = new Intent(context, PaymentFlowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_NEXT_ACTIVITY_INTENT, nextIntent);
        return intent;
    }

    public static Intent getFinishIntent(Context context) {
        Intent intent = new Intent(context, PaymentFlowActivity.class);
        // Adding SINGLE_TOP hands this intent to an existing instance through onNewIntent instead
        // of recreating it, after the screens above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

}
