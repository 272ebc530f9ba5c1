package com.calrinor.nl.mobile.payments.modules.biometrics.ui;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

/**
 * An activity that can be used to display the awareness page during the activity flow. It follows the same pattern found in the
 * {@link BaseFlowActivity}.
 */
public class FingerprintAwarenessFlowActivity extends BaseFlowActivity {

    /**
     * CLEAR_TOP removes activities above an existing instance of this flow. The intent to continue
     * with is handed over under BaseFlowActivity's extra.
     */
    public static Intent getStartIntent(Context context, Intent nextActivityIntent) {
        final Intent intent = new Intent(context, FingerprintAwarenessFlowActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(BaseFlowActivity.EXTRA_NEXT_ACTIVITY_INTENT, nextActivityIntent);

        return intent;
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP brings an existing instance to the front and delivers
     * this intent to it instead of creating a new one. No next-activity intent is attached.
     */
    public static Intent getFinishIntent(Context context) {
        final Intent intent = new Intent(context, FingerprintAwarenessFlowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
