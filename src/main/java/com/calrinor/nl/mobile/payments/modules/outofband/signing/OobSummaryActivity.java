/*
 * Activity that hosts the out-of-band summary fragment, passing its saved state on as the
 * fragment's arguments.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.signing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Activity for displaying the out-of-band summary screen.
 */
public class OobSummaryActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, OobSummaryActivity.class);
    }

    @Override
    protected Fragment getFragment(final Bundle savedInstanceState) {
        // The saved state, which is null on first launch, is handed to the fragment factory.
        return OobSummaryFragment.newInstance(savedInstanceState);
    }
}
