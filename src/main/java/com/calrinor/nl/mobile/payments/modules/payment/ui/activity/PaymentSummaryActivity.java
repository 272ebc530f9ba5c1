/*
 * Hosts the payment summary fragment, handing it the signing key value, the payment draft and the
 * intent of the step that follows.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.PaymentSummaryFragment;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class PaymentSummaryActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle extras, SigningKeyValue signingKeyValue, PaymentDraft paymentDraft, Intent nextStep) {
        Intent intent = new Intent(context, PaymentSummaryActivity.class);
        // nextStep travels as an Intent inside the argument bundle, so the caller chooses the
        // following screen. The caller's extras are merged into the same bundle stored under
        // "extra_bundle".
        intent.putExtra("extra_bundle", PaymentSummaryFragment.buildArguments(extras, signingKeyValue, paymentDraft, nextStep));
        return intent;
    }

    @NonNull
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return PaymentSummaryFragment.newInstance(savedInstanceState);
    }
}
