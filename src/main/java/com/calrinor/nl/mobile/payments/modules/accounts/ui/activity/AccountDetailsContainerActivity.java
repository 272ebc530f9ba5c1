/*
 * Builds the start intent for a screen that hosts AccountDetailsContainerFragment, and supplies
 * that fragment through the getFragment hook. getStartIntent has the fragment pack the extras,
 * mutation type, contract, transaction and initial page into its own argument Bundle, then nests
 * that Bundle under "extra_bundle". getFragment passes any Bundle it receives straight to the
 * fragment's factory, and the screen opens with no window animation.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.AccountDetailsContainerFragment;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.MutationType;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Activity to show the account details container fragment in
 */
public class AccountDetailsContainerActivity extends SimpleSupportFragmentSaldoActivity {
    public static Intent getStartIntent(Context context, Bundle extras, MutationType mutationType, Contract contract, Transaction transaction, int initialSelectedPage) {
        Intent intent = new Intent(context, AccountDetailsContainerActivity.class);
        // The fragment chooses the argument keys, so this class never needs to know them, and
        // initialSelectedPage goes through without any range check here.
        Bundle containerExtras = AccountDetailsContainerFragment.createArguments(extras, mutationType, contract, transaction, initialSelectedPage);
        intent.putExtra("extra_bundle", containerExtras);
        return intent;

    }

    @Override
    protected Fragment getFragment(Bundle args) {
        return AccountDetailsContainerFragment.newInstance(args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replace the default activity transition with no animation
        overridePendingTransition(0, 0);
    }
}
