/*
 * Opens and closes the frequency chooser with window transitions turned off. Back presses go to
 * the fragment's animateClose whenever the fragment is found, and fall back to default handling
 * otherwise.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequency;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMultiplier;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.FrequencyChooserFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class StandingOrderFrequencyActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle extras, StandingOrderRecurrenceFrequency frequency,
                                        StandingOrderRecurrenceFrequencyMultiplier multiplier,
                                        StandingOrderRecurrenceFrequency[] disabledFrequencies,
                                        boolean isNativeApp) {
        Intent intent = new Intent(context, StandingOrderFrequencyActivity.class);
        // The current frequency and multiplier, the frequencies to disable and the isNativeApp
        // flag go into one bundle via putFrequencyArguments.
        intent.putExtra("extra_bundle", FrequencyChooserFragment.putFrequencyArguments(extras, frequency, multiplier, disabledFrequencies, isNativeApp));
        return intent;
    }

    @NonNull
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return FrequencyChooserFragment.newInstance(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both resources disables the enter and exit window animations of this
        // launch.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so the closing transition is disabled as well.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // The lookup relies on the hosted fragment being added under "simple_fragment_tag". A
        // fragment of another type under that tag would make this cast throw ClassCastException.
        FrequencyChooserFragment frequencyFrg = (FrequencyChooserFragment) getSupportFragmentManager().findFragmentByTag("simple_fragment_tag");
        // When the fragment is found, super.onBackPressed is not called, so the activity stays
        // open unless animateClose itself closes it.
        if(frequencyFrg != null) {
            frequencyFrg.animateClose();
        } else {
            super.onBackPressed();
        }
    }
}
