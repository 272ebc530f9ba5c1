/*
 * Hosts the detail view of one credit card transaction without enter or exit animations.
 * getStartIntent writes the transaction into the fragment's argument Bundle and stores that Bundle
 * under "extra_bundle". getFragment builds CreditCardTransactionDetailsFragment from a Bundle of
 * arguments.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardTransaction;
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.fragment.CreditCardTransactionDetailsFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class CreditCardDetailsActivity extends SimpleSupportFragmentSaldoActivity {

    /**
     * A non-null intentExtras receives the transaction itself and is then attached to the intent;
     * a null one is replaced by a new Bundle inside putTransaction.
     */
    public static Intent getStartIntent(Context context, Bundle intentExtras, CreditCardTransaction transaction, int displayPosition) {
        Intent intent = new Intent(context, CreditCardDetailsActivity.class);
        intent.putExtra("extra_bundle", CreditCardTransactionDetailsFragment.putTransaction(intentExtras, transaction));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return CreditCardTransactionDetailsFragment.newInstance(arguments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations after super.onCreate suppresses the entry transition;
        // finish does the same for the exit.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

}
