package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.terms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Hosts the multibanking terms fragment
 */
public class MultiBankingTermsActivity extends SimpleSupportFragmentSaldoActivity {


    /**
     * Method responsible to create the intent
     * @param context
     * @return start intent
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, MultiBankingTermsActivity.class);
    }


    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        // The fragment is created without arguments.
        return MultiBankingTermsFragment.newInstance(null);
    }

    /**
     * Finishes the activity without a transition animation
     */
    @Override
    public void finish() {
        super.finish();
        // Overriding the transition right after finish removes the exit animation. It only affects
        // this finish call.
        overridePendingTransition(0, 0);
    }
}
