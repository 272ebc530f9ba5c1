/*
 * Opens the order summary screen for an instrument and a contract. There are two start intents: a
 * general one, and a fund one that also carries a brokerage cut-off date-time. Both feed the same
 * summary fragment and differ only in which argument builder they call.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.BrokerageCutoffResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.modules.investments.ui.fragment.OrderSummaryFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class OrderSummaryActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, @NonNull String isin, @NonNull String instrumentName, @NonNull String stockExchangeName, @NonNull IndicationBuySell indication, @NonNull FMIType instrumentType, @NonNull Contract contract) {
        Intent intent = new Intent(context, OrderSummaryActivity.class);

        // Uses createArguments, with no cut-off time.
        Bundle bundle = OrderSummaryFragment.createArguments(isin, instrumentName, stockExchangeName, indication, instrumentType, contract);
        intent.putExtra("extra_bundle", bundle);

        return intent;
    }

    /**
     * The compiler picks this overload when a cut-off date-time is passed between indication and
     * instrumentType. It calls createFundArguments instead, so the fragment also receives the
     * cut-off value.
     */
    public static Intent getStartIntent(Context context, @NonNull String isin, @NonNull String instrumentName, @NonNull String stockExchangeName, @NonNull IndicationBuySell indication, @NonNull BrokerageCutoffResult.BrokerageCutoffDateTime cutoffDateTime, @NonNull FMIType instrumentType,  @NonNull Contract contract) {
        Intent intent = new Intent(context, OrderSummaryActivity.class);

        Bundle bundle = OrderSummaryFragment.createFundArguments(isin, instrumentName, stockExchangeName, indication, cutoffDateTime, instrumentType, contract);
        intent.putExtra("extra_bundle", bundle);

        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        // One fragment factory serves both start intents; whichever builder filled the Bundle
        // decides what it holds.
        return OrderSummaryFragment.newInstance(bundle);
    }
}
