package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.selectbank;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

/**
 * The entry point for the MultiBanking SelectBank flow.
 * <p>
 * Please use the static methods of this class to create an intent to start this activity.
 */
public class MultiBankingSelectBankFlowActivity extends BaseFlowActivity {

    /**
     * Creates an intent to launch the MultiBanking SelectBank flow, carrying the intent of the next activity.
     *
     * @param context            some context
     * @param nextActivityIntent the intent for the next activity
     * @return the intent which can be used to launch the MultiBanking SelectBank flow
     **/
    public static Intent getStartIntent(Context context, Intent nextActivityIntent) {
        Intent intent = new Intent(context, MultiBankingSelectBankFlowActivity.class);
        intent.putExtra(EXTRA_NEXT_ACTIVITY_INTENT, nextActivityIntent);
        return intent;
    }

    /**
     * Creates an intent to launch the MultiBanking SelectBank flow, clearing the activities on top of an existing
     * instance of it.
     *
     * @param context some context
     * @return the intent which can be used to launch the MultiBanking SelectBank flow
     **/
    public static Intent createClearTopIntent(Context context) {
        Intent intent = new Intent(context, MultiBankingSelectBankFlowActivity.class);
        // If an instance is already in the task, activities above it are finished and it gets
        // onNewIntent instead of a restart; otherwise a fresh instance starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
