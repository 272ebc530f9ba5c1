/*
 * Activity that hosts the travel insurance management fragment. getFragment creates the fragment
 * from the args bundle it receives, and getStartIntent stores the agreement, in a bundle built by
 * the fragment's companion, under "extra_bundle".
 */
package com.calrinor.nl.mobile.payments.modules.products.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class TravelInsuranceDetailsActivity extends SimpleSupportFragmentSaldoActivity
{

    @Override
    protected Fragment getFragment(Bundle args)
    {
        return TravelInsuranceManageFragment.Companion.newInstance(args);
    }

    public static Intent getStartIntent(Context context, Agreement agreement)
    {
        Intent intent = new Intent(context, TravelInsuranceDetailsActivity.class);
        // The args come from putAgreement with a null base bundle and the given agreement.
        Bundle insuranceArgs = TravelInsuranceManageFragment.Companion.putAgreement(null, agreement);
        intent.putExtra("extra_bundle", insuranceArgs);

        return intent;
    }

}
