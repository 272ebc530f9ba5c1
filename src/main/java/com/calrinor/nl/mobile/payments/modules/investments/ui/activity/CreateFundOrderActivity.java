/*
 * Opens the fund order form. The start intent carries the contract, the buy or sell indication and
 * the instrument details to the fund order fragment that this screen hosts.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails;
import com.calrinor.nl.mobile.payments.modules.investments.ui.fragment.FundOrderFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class CreateFundOrderActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, @NonNull Contract contract, @NonNull IndicationBuySell indication, @NonNull InstrumentDetails instrumentDetails) {
        Intent intent = new Intent(context, CreateFundOrderActivity.class);

        // The fragment packs its own arguments, and the intent stores them under extra_bundle; all
        // three inputs are marked non-null.
        Bundle bundle = FundOrderFragment.createArguments(contract, indication, instrumentDetails);
        intent.putExtra("extra_bundle", bundle);

        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        // Builds a new fragment from the Bundle it is given, so arguments reach it only through
        // that Bundle.
        return FundOrderFragment.newInstance(bundle);
    }
}
