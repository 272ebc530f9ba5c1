/*
 * Opens the fingerprint on/off setting screen on the single-fragment base. The start intent stores
 * the caller's bundle as is, and getFragment creates FingerprintSwitchFragment through its factory
 * with a null bundle.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.FingerprintSwitchFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class SettingsFingerprintSwitchActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle arguments) {
        // The extra may be null when the caller passes no arguments.
        Intent intent = new Intent(context, SettingsFingerprintSwitchActivity.class);
        intent.putExtra("extra_bundle", arguments);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        Bundle fragmentArguments = null;
        return FingerprintSwitchFragment.newInstance(fragmentArguments);
    }
}
