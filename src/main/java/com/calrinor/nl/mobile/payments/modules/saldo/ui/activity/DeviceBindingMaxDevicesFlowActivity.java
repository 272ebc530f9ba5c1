/*
 * Builds the entry and exit intents for this BaseFlowActivity. The start intent carries the intent
 * of the next step, and the finish intent brings the running instance back to the top.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

public class DeviceBindingMaxDevicesFlowActivity extends BaseFlowActivity {

    public static Intent getStartIntent(final Context context, final Intent nextActivityIntent) {
        final Intent intent = new Intent(context, DeviceBindingMaxDevicesFlowActivity.class);
        // CLEAR_TOP reuses an existing instance and closes whatever is above it, instead of adding
        // a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(BaseFlowActivity.EXTRA_NEXT_ACTIVITY_INTENT, nextActivityIntent);

        return intent;
    }

    public static Intent getFinishIntent(final Context context) {
        final Intent activityIntent = new Intent(context, DeviceBindingMaxDevicesFlowActivity.class);
        // CLEAR_TOP with SINGLE_TOP delivers the intent to the instance already on top rather than
        // recreating it.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return activityIntent;
    }

}
