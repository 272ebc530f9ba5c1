/*
 * Provides the start and return intents for the change-password flow container built on
 * BaseFlowActivity. Starting nests the next activity's intent, and returning reuses any running
 * instance.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

public class SettingsChangePasswordFlowActivity  extends BaseFlowActivity{

    public static Intent getStartIntent(Context context, Intent intentForNextActivity) {
        Intent intent = new Intent(context, SettingsChangePasswordFlowActivity.class);
        intent.putExtra(BaseFlowActivity.EXTRA_NEXT_ACTIVITY_INTENT, intentForNextActivity);
        return intent;
    }

    public static Intent getFinishIntent(Context context){
        Intent intent = new Intent(context, SettingsChangePasswordFlowActivity.class);
        // These flags clear the activities above an existing instance and route this intent to it
        // through onNewIntent rather than creating a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

}
