/*
 * Opens the option order form. The start intent carries the contract, the instrument details and
 * the buy or sell indication to the option order fragment that this screen hosts.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails;
import com.calrinor.nl.mobile.payments.modules.investments.ui.fragment.OptionOrderFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class CreateOptionOrderActivity extends SimpleSupportFragmentSaldoActivity {

    /**
     * Unlike the other order screens, this one takes the instrument details before the indication;
     * callers must keep that order.
     */
    public static Intent getStartIntent(Context context, @NonNull Contract contract, @NonNull InstrumentDetails instrumentDetails, @NonNull IndicationBuySell indicationBuySell) {
        Intent intent = new Intent(context, CreateOptionOrderActivity.class);

        // The fragment packs its own arguments, and the intent stores them under extra_bundle.
        Bundle bundle = OptionOrderFragment.createArguments(contract, instrumentDetails, indicationBuySell);
        intent.putExtra("extra_bundle", bundle);

        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        // Builds a new fragment from the Bundle it is given.
        return OptionOrderFragment.newInstance(bundle);
    }
}
