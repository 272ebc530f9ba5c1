/*
 * Hosts the saving frequency input fragment, with a payment draft as its only input.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.SavingFrequencyInputFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class SavingFrequencyInputActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, PaymentDraft paymentDraft) {
        Intent intent = new Intent(context, SavingFrequencyInputActivity.class);
        // null is passed where other hosts pass caller extras, because this start intent takes
        // none. withPaymentData builds the bundle stored under "extra_bundle".
        intent.putExtra("extra_bundle", SavingFrequencyInputFragment.withPaymentData(null, paymentDraft));
        return intent;
    }

    @NonNull
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        // The fragment is created through newInstance from the bundle handed to this method.
        return SavingFrequencyInputFragment.newInstance(savedInstanceState);
    }

}
