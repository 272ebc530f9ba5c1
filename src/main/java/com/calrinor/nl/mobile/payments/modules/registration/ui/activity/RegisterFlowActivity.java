/*
 * Builds the two intents around the registration flow. One opens this BaseFlowActivity carrying
 * the intent of the next step, and the other leaves the flow for SaldoLauncherActivity in a fresh
 * task.
 */
package com.calrinor.nl.mobile.payments.modules.registration.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity;
import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

public class RegisterFlowActivity extends BaseFlowActivity {

    public static Intent getStartIntent(Context context, Intent nextActivityIntent) {
        final Intent intent = new Intent(context, RegisterFlowActivity.class);
        // CLEAR_TOP brings an existing instance of this activity forward and closes the activities
        // above it, rather than stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(BaseFlowActivity.EXTRA_NEXT_ACTIVITY_INTENT, nextActivityIntent);
        return intent;
    }

    public static Intent getFinishIntent(Context context) {
        Intent activityIntent = new Intent(context, SaldoLauncherActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task,
        // registration screens included, before the launcher starts.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return activityIntent;
    }

}
