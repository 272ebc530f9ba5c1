/*
 * Hosts the fragment that selects exceptions for a scheduled payment and hands it the standing
 * order data through a single argument bundle.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderData;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.PaymentSelectScheduledExceptionsFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class PaymentSelectScheduledExceptionsActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle extras, StandingOrderData standingOrderData) {
        Intent intent = new Intent(context, PaymentSelectScheduledExceptionsActivity.class);
        // buildArguments combines the caller's extras with the standing order data, and the result
        // is stored under "extra_bundle" rather than as separate extras.
        intent.putExtra("extra_bundle", PaymentSelectScheduledExceptionsFragment.buildArguments(extras, standingOrderData));
        return intent;
    }

    @NonNull
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        // Creation goes through the fragment's newInstance factory, given the bundle this method
        // receives.
        return PaymentSelectScheduledExceptionsFragment.newInstance(savedInstanceState);
    }

}
