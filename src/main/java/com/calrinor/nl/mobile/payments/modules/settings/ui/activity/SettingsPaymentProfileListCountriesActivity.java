/*
 * Opens the list of European countries used in payment profile settings, hosting
 * EuropeanCountriesFragment. The start intent stores the caller's bundle as is, and getFragment
 * passes a null bundle to the fragment's factory.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.EuropeanCountriesFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class SettingsPaymentProfileListCountriesActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle arguments) {
        Intent intent = new Intent(context, SettingsPaymentProfileListCountriesActivity.class);
        // The bundle is stored without changes and may be null.
        intent.putExtra("extra_bundle", arguments);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        Bundle fragmentArguments = null;
        // return a fragment instance
        return EuropeanCountriesFragment.newInstance(fragmentArguments);
    }
}
