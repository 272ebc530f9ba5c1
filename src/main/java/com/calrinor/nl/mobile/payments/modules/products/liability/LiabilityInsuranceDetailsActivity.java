/*
 * Opens the liability insurance details screen for one agreement. getStartIntent puts the
 * agreement into a bundle under "extra_bundle", and getFragment builds
 * LiabilityInsuranceDetailsFragment from whatever bundle it receives.
 */
package com.calrinor.nl.mobile.payments.modules.products.liability;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Hosts LiabilityInsuranceDetailsFragment for one agreement.
 */
public class LiabilityInsuranceDetailsActivity extends SimpleSupportFragmentSaldoActivity
{

    @Override
    protected Fragment getFragment(Bundle args)
    {
        return LiabilityInsuranceDetailsFragment.Companion.newInstance(args);
    }

    public static Intent getStartIntent(Context context, Agreement agreement)
    {
        Intent intent = new Intent(context, LiabilityInsuranceDetailsActivity.class);
        // Passing null lets putAgreement build the bundle that carries the agreement.
        intent.putExtra("extra_bundle", LiabilityInsuranceDetailsFragment.Companion.putAgreement(null, agreement));

        return intent;
    }

}
