/*
 * Hosts the credit card approval screen. getStartIntent uses
 * CreditCardsApprovalFragment.putContractParams to store the contract strings under
 * "extra_params_contract", then attaches that Bundle as "extra_bundle". getFragment creates the
 * approval fragment, whose signing step reads the same contract list back.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.creditcards.ui.fragment.CreditCardsApprovalFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import java.util.ArrayList;

public class CreditCardsApprovalActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle intentExtras, ArrayList<String> contracts) {
        Intent intent = new Intent(context, CreditCardsApprovalActivity.class);
        intent.putExtra("extra_bundle", CreditCardsApprovalFragment.putContractParams(intentExtras, contracts));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return CreditCardsApprovalFragment.newInstance(arguments);
    }
}
