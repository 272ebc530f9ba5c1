/*
 * Opens the notification settings screen, which hosts PaymentAlertsFragment in the single-fragment
 * base. The start intent stores the caller's bundle unchanged, and getFragment passes the fragment
 * factory a null bundle.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.PaymentAlertsFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class SettingsNotificationsActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle arguments) {
        Intent intent = new Intent(context, SettingsNotificationsActivity.class);
        // The caller's bundle, null included, is stored with nothing added.
        intent.putExtra("extra_bundle", arguments);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        Bundle fragmentArguments = null;
        // Return a fragment instance
        return PaymentAlertsFragment.newInstance(fragmentArguments);
    }
}
