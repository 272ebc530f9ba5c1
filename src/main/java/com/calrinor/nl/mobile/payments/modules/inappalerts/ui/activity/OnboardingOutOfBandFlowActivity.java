/*
 * Builds intents that bring the out-of-band onboarding flow to the front. One builds a plain
 * return, and the other carries a follow-up intent stored under EXTRA_NEXT_ACTIVITY_INTENT.
 */
package com.calrinor.nl.mobile.payments.modules.inappalerts.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

public class OnboardingOutOfBandFlowActivity extends BaseFlowActivity {
    private static final String EXTRA_NEXT_ACTIVITY_INTENT = "next_activity_intent";

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, OnboardingOutOfBandFlowActivity.class);
        // CLEAR_TOP with SINGLE_TOP keeps an existing instance and delivers this intent to its
        // onNewIntent instead of recreating it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static Intent createIntentForNext(Context context, Intent nextIntent) {
        Intent intent = new Intent(context, OnboardingOutOfBandFlowActivity.class);
        // Without SINGLE_TOP, in the default launch mode an existing instance is finished and
        // recreated. The next intent therefore arrives in a fresh instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_NEXT_ACTIVITY_INTENT, nextIntent);
        return intent;
    }
}
