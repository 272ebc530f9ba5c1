package com.calrinor.nl.mobile.payments.modules.accounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.AccruedInterestPopupFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Activity that contains the Accrued Interest explanation
 */
public class AccruedInterestExplanationOverlayActivity extends SimpleSupportFragmentSaldoActivity {

    /**
     * Creates a start intent for this explanation activity
     * @param context current context
     * @param extras extras / arguments
     * @param calculationProofType the calculation proof type
     * @param contractType the contracttype String
     * @return intent for this activity
     */
    public static Intent getStartIntent(Context context, Bundle extras, int calculationProofType, String contractType) {
        Intent startIntent = new Intent(context, AccruedInterestExplanationOverlayActivity.class);
        // Re-use arguments from AccruedInterestPopupFragment
        Bundle popupArguments = AccruedInterestPopupFragment.createArguments(extras, calculationProofType, contractType);
        // Stored under "extra_bundle" like the other activities in this package. No null checks
        // are made on context, extras or contractType here.
        startIntent.putExtra("extra_bundle", popupArguments);
        return startIntent;
    }

    @Override
    protected Fragment getFragment(Bundle args) {
        return AccruedInterestPopupFragment.newInstance(args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replace the default activity enter transition with no animation
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        // This must come after super.finish() to affect this close. The zero enter animation
        // applies to the screen underneath, and the fade applies to the overlay leaving.
        super.finish();
        // No enter animation, fade out on exit
        overridePendingTransition(0, R.anim.fade_out_fast);
    }
}
