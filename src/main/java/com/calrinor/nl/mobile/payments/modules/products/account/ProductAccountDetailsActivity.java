/*
 * Activity that hosts the account details fragment. getStartIntent stores the agreement, in a
 * bundle built by the fragment's companion, under the key "extra_bundle". getFragment builds the
 * fragment from the args bundle it is given.
 */
package com.calrinor.nl.mobile.payments.modules.products.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class ProductAccountDetailsActivity extends SimpleSupportFragmentSaldoActivity
{



    public static Intent getStartIntent(Context context, Agreement agreement)
    {
        Intent intent = new Intent(context, ProductAccountDetailsActivity.class);
        // The bundle comes from withAgreement with a null base bundle and the given agreement.
        intent.putExtra("extra_bundle", AccountDetailsFragment.Companion.withAgreement(null, agreement));

        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle args)
    {
        return AccountDetailsFragment.Companion.newInstance(args);
    }


}
