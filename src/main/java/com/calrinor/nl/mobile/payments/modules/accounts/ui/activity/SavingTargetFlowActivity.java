package com.calrinor.nl.mobile.payments.modules.accounts.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

/**
 * Activity to wrap the saving target flow.
 */
public class SavingTargetFlowActivity extends BaseFlowActivity {

    /**
     * Values start at 100, clear of RESULT_CANCELED (0) and RESULT_OK (-1). Each must stay
     * distinct.
     */
    public static final int RESULT_CODE_TARGET_NOT_CREATED = 100;
    public static final int RESULT_CODE_TARGET_CREATED = 101;
    public static final int RESULT_CODE_TARGET_UPDATED = 102;
    public static final int RESULT_CODE_TARGET_DELETED = 103;
    public static final int RESULT_CODE_TARGET_CREATED_WITH_PERIODIC_DISMISS = 104;

    /**
     * Creates a start intent for this activity.
     *
     * @param context current context
     * @param nextActivityIntent intent of the activity to start within the flow
     * @return intent for this activity
     */
    public static Intent getStartIntent(Context context, Intent nextActivityIntent) {
        Intent intent = new Intent(context, SavingTargetFlowActivity.class);
        // Without SINGLE_TOP, an existing instance is recreated and the activities above it are
        // finished, under the default launch mode.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(BaseFlowActivity.EXTRA_NEXT_ACTIVITY_INTENT, nextActivityIntent);
        return intent;
    }

    /**
     * Return an intent to cancel the whole flow
     *
     * @param context current context
     * @return intent that returns to this activity
     */
    public static Intent getFinishIntent(Context context) {
        Intent finishIntent = new Intent(context, SavingTargetFlowActivity.class);
        // SINGLE_TOP keeps the existing instance and delivers this intent through onNewIntent. No
        // next-activity extra is set.
        finishIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return finishIntent;
    }
}
