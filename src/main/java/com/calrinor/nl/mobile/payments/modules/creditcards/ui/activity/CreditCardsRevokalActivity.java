/*
 * Hosts the credit card revoke screen. getStartIntent has
 * CreditCardRevokeFragment.addContractParams add the contract list to intentExtras and stores the
 * resulting Bundle under "extra_bundle". getFragment creates the revoke fragment from an arguments
 * Bundle.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.creditcards.ui.fragment.CreditCardRevokeFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import java.util.ArrayList;

public class CreditCardsRevokalActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle intentExtras, ArrayList<String> contracts) {
        Intent intent = new Intent(context, CreditCardsRevokalActivity.class);
        intent.putExtra("extra_bundle", CreditCardRevokeFragment.addContractParams(intentExtras, contracts));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return CreditCardRevokeFragment.newInstance(arguments);
    }
}
