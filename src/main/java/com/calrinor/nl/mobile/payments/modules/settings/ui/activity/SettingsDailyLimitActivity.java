/*
 * Opens the daily limit settings screen by hosting SettingsSetDailyLimitFragment in the
 * single-fragment base, with the caller's bundle passed through.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.SettingsSetDailyLimitFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class SettingsDailyLimitActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle arguments) {
        Intent intent = new Intent(context, SettingsDailyLimitActivity.class);
        // The bundle goes in unchanged and may be null; the activity adds no arguments of its own.
        intent.putExtra("extra_bundle", arguments);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return SettingsSetDailyLimitFragment.newInstance(arguments);
    }

}
