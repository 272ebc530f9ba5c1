/*
 * Hosts MultiplePaymentOverviewFragment, which receives the payment drafts, signing key values and
 * executed action built into the start intent.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionAction;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.MultiplePaymentOverviewFragment;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import java.util.ArrayList;

public class MultiplePaymentOverviewActivity extends SimpleSupportFragmentSaldoActivity
{
    public static Intent getStartIntent(final Context context, final Bundle params, final ArrayList<SigningKeyValue> signingKeyValue, final ArrayList<PaymentDraft> paymentDrafts, final PaymentInstructionAction executedAction)
    {
        Intent intent = new Intent(context, MultiplePaymentOverviewActivity.class);
        // MultiplePaymentOverviewFragment.buildArguments combines the four inputs under
        // "extra_bundle". The lists here are declared as ArrayList, unlike the List that
        // MultiplePaymentSummaryActivity accepts.
        intent.putExtra("extra_bundle", MultiplePaymentOverviewFragment.buildArguments(params, signingKeyValue, paymentDrafts, executedAction));
        return intent;
    }
    @Override
    protected Fragment getFragment(Bundle arguments)
    {
        // The arguments are handed to newInstance without changes.
        return MultiplePaymentOverviewFragment.newInstance(arguments);
    }
}
