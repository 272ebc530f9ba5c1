/*
 * Builds the two intents for a flow container based on BaseFlowActivity. One starts it with the
 * intent of the next activity, and the other brings a running instance back to the front.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

public class DebitCardChangeGeoprofileFlowActivity extends BaseFlowActivity {

    public static Intent getStartIntent(Context context, Intent intentForNextActivity) {
        Intent intent = new Intent(context, DebitCardChangeGeoprofileFlowActivity.class);
        intent.putExtra(BaseFlowActivity.EXTRA_NEXT_ACTIVITY_INTENT, intentForNextActivity);
        return intent;
    }

    public static Intent getFinishIntent(Context context) {
        Intent intent = new Intent(context, DebitCardChangeGeoprofileFlowActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, the activities above a running instance are removed and
        // the instance gets this intent through onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
