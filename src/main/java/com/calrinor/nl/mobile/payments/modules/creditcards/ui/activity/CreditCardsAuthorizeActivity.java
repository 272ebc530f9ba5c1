/*
 * Hosts the credit card authorize screen for a given authorize type and renewal flag.
 * getStartIntent has CreditCardAuthorizeFragment.createArguments build the arguments from
 * intentExtras, type and isRenewed, and stores the result under "extra_bundle". getFragment builds
 * the fragment from an arguments Bundle.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardAuthorizeType;
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.fragment.CreditCardAuthorizeFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class CreditCardsAuthorizeActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle intentExtras, CreditCardAuthorizeType type, boolean isRenewed) {
        Intent intent = new Intent(context, CreditCardsAuthorizeActivity.class);
        intent.putExtra("extra_bundle", CreditCardAuthorizeFragment.createArguments(intentExtras, type, isRenewed));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return CreditCardAuthorizeFragment.newInstance(arguments);
    }
}
