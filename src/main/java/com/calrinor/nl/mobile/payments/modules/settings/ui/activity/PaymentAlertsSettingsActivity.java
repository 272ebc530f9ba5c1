/*
 * Opens the payment alert settings for one selected contract. The fragment class both builds the
 * arguments from the contract and creates the hosted fragment in getFragment.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.PaymentAlertSettingsFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class PaymentAlertsSettingsActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context fromContext, Contract selectedContract) {
        Intent intent = new Intent(fromContext, PaymentAlertsSettingsActivity.class);
        // No caller bundle is accepted here; the contract is the only input to the arguments.
        Bundle arguments = PaymentAlertSettingsFragment.createArguments(selectedContract);
        intent.putExtra("extra_bundle", arguments);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return PaymentAlertSettingsFragment.newInstance(arguments);
    }
}
