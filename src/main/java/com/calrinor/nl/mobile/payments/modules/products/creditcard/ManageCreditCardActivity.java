/*
 * Activity that hosts the credit card management fragment. getStartIntent puts a bundle holding
 * the agreement under "extra_bundle", and getFragment creates the fragment from the args bundle it
 * receives.
 */
package com.calrinor.nl.mobile.payments.modules.products.creditcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class ManageCreditCardActivity extends SimpleSupportFragmentSaldoActivity
{

    public static Intent getStartIntent(Context context, Agreement agreement)
    {
        Intent intent = new Intent(context, ManageCreditCardActivity.class);
        // The args come from putAgreement with a null base bundle and the given agreement.
        Bundle creditCardManageArgs = CreditCardManageFragment.Companion.putAgreement(null, agreement);
        intent.putExtra("extra_bundle", creditCardManageArgs);

        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle args)
    {
        return CreditCardManageFragment.Companion.newInstance(args);
    }

}
