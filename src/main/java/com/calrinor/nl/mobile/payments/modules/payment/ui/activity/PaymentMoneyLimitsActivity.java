/*
 * Hosts the money limits fragment, passing it the entered amount, the transfer limit, the
 * remaining amount and the input action through one argument bundle.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInputAction;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.MoneyLimitsFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class PaymentMoneyLimitsActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle extras, Amount amount, Amount transferLimitAmount, Amount
            remainingAmount, PaymentInputAction inputAction) {
        Intent intent = new Intent(context, PaymentMoneyLimitsActivity.class);
        // The bundle built by MoneyLimitsFragment.buildArguments is stored under "extra_bundle",
        // the same key the other fragment host activities in this package use for their arguments.
        intent.putExtra("extra_bundle", MoneyLimitsFragment.buildArguments(extras, amount, transferLimitAmount, remainingAmount, inputAction));
        return intent;
    }

    @NonNull
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return MoneyLimitsFragment.newInstance(savedInstanceState);
    }
}
