package com.calrinor.nl.mobile.payments.modules.investments.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

/**
 * Class to manage the creation of an investment order.
 *
 */
public class SecurityOrderFlowActivity extends BaseFlowActivity {

    /**
     * Get a reference to a new {@link android.content.Intent} for this activity.
     *
     * @param context Context for the intent used to start the activity.
     * @param nextIntent The intent of the next activity to start.
     * @return An intent to start this activity.
     */
    public static Intent getStartIntent(Context context, Intent nextIntent) {
        Intent intent = new Intent(context, SecurityOrderFlowActivity.class);
        // CLEAR_TOP removes any activities above an existing instance of this flow. Without
        // SINGLE_TOP, that instance is recreated and receives the next-activity extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(BaseFlowActivity.EXTRA_NEXT_ACTIVITY_INTENT, nextIntent);
        return intent;
    }

    /**
     * Returns to the running flow instance. SINGLE_TOP delivers this intent to that instance
     * instead of recreating it, and it carries no next-activity extra.
     */
    public static Intent getFinishIntent(Context context) {
        Intent finishIntent = new Intent(context, SecurityOrderFlowActivity.class);
        finishIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return finishIntent;
    }

}
