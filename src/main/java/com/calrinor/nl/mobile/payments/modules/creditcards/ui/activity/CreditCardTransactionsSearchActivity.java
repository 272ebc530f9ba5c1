/*
 * Opens the credit card transaction search screen for one contract without an entry animation.
 * getStartIntent builds the search fragment's arguments from the contract and stores them under
 * "extra_bundle", and getFragment creates CreditCardSearchFragment from an arguments Bundle.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.creditcards.ui.fragment.CreditCardSearchFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class CreditCardTransactionsSearchActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Contract contract) {
        Intent startIntent = new Intent(context, CreditCardTransactionsSearchActivity.class);

        Bundle arguments = CreditCardSearchFragment.createArguments(contract);
        startIntent.putExtra("extra_bundle", arguments);

        return startIntent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return CreditCardSearchFragment.newInstance(arguments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero for both resources turns off the entry animation; unlike the details screen, finish
        // here keeps the default exit animation.
        overridePendingTransition(0, 0);
    }

}
