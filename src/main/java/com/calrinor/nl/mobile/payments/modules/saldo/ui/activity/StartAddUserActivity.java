/*
 * Hosts AddUserFragment, which is built from a RegistrationValue in the intent and not from the
 * arguments bundle.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.AddUserFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class StartAddUserActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(final Context _context, final Bundle extras) {
        final Intent intent = new Intent(_context, StartAddUserActivity.class);
        intent.putExtra("extra_bundle", extras);
        return intent;
    }

    @Override
    protected Fragment getFragment(final Bundle arguments) {
        // Reads the "navigation_payload" extra from the intent. getStartIntent only adds
        // "extra_bundle", so this payload must already be on the intent some other way.
        return AddUserFragment.newInstance((RegistrationValue)getIntent().getParcelableExtra("navigation_payload"));
    }
}
