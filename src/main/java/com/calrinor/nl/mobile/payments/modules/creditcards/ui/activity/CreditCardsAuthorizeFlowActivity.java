/*
 * Builds two intents for the authorize flow activity: one that starts it while carrying the next
 * screen's intent, and one that brings an existing instance back.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

public class CreditCardsAuthorizeFlowActivity extends BaseFlowActivity {

    public static Intent getStartIntent(Context context, Intent nextActivityIntent) {
        Intent intent = new Intent(context, CreditCardsAuthorizeFlowActivity.class);
        intent.putExtra(EXTRA_NEXT_ACTIVITY_INTENT, nextActivityIntent);
        return intent;
    }

    public static Intent getFinishIntent(Context context) {
        Intent intent = new Intent(context, CreditCardsAuthorizeFlowActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing instance and
        // delivers this intent to that instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
