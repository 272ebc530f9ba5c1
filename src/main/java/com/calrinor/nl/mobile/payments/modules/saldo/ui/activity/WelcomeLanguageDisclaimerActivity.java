/*
 * Hosts WelcomeLanguageDisclaimerFragment, passing the caller's bundle through unchanged.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.WelcomeLanguageDisclaimerFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Activity hosting the welcome and language disclaimer screen.
 */
public class WelcomeLanguageDisclaimerActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context _context, final Bundle arguments) {
        Intent intent = new Intent(_context, WelcomeLanguageDisclaimerActivity.class);
        // Stored under "extra_bundle" and given back to the fragment in getFragment.
        intent.putExtra("extra_bundle", arguments);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {

        return WelcomeLanguageDisclaimerFragment.newInstance(arguments);
    }
}
