/*
 * Supplies the start and return intents for the limits-details flow container on BaseFlowActivity.
 * The start intent nests the intent of the next activity, and the return intent reuses the
 * existing instance.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

public class DebitCardChangeLimitsDetailsFlowActivity extends BaseFlowActivity {

    public static Intent getStartIntent(Context context, Intent intentForNextActivity) {
        Intent intent = new Intent(context, DebitCardChangeLimitsDetailsFlowActivity.class);
        intent.putExtra(BaseFlowActivity.EXTRA_NEXT_ACTIVITY_INTENT, intentForNextActivity);
        return intent;
    }

    public static Intent getFinishIntent(Context context) {
        Intent intent = new Intent(context, DebitCardChangeLimitsDetailsFlowActivity.class);
        // When an instance is already in the task, these flags drop everything stacked on it and
        // deliver this intent to that instance via onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

}
