/*
 * Opens the option search screen with a filter Bundle, the option series, the contract and a buy
 * or sell indication passed as a plain int. It turns off only the opening transition: unlike the
 * picker screens, it does not override finish.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.OptionSeriesResult;
import com.calrinor.nl.mobile.payments.modules.investments.ui.fragment.OptionSearchFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class OptionsSearchActivity extends SimpleSupportFragmentSaldoActivity {
    public static Intent getStartIntent(Context context, @NonNull Bundle optionFilterBundle, @NonNull OptionSeriesResult.OptionSeries optionSeries, @NonNull Contract contract, int indicationBuySell) {
        Intent intent = new Intent(context, OptionsSearchActivity.class);
        // The fragment nests the filter Bundle inside its own argument Bundle, which the intent
        // stores under extra_bundle.
        Bundle wrapperBundle = OptionSearchFragment.buildArguments(optionFilterBundle, optionSeries, contract, indicationBuySell);
        intent.putExtra("extra_bundle", wrapperBundle);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return OptionSearchFragment.newInstance(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the opening animation; called after super.onCreate.
        overridePendingTransition(0, 0);
    }
}
