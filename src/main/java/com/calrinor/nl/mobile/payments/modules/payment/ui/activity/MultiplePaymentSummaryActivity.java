/*
 * Hosts MultiplePaymentSummaryFragment for a set of payment drafts that belong to a task list.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.MultiplePaymentSummaryFragment;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import java.util.List;

public class MultiplePaymentSummaryActivity extends SimpleSupportFragmentSaldoActivity
{
    public static Intent getStartIntent(final Context context, final Bundle params, final TaskList taskList, final List<PaymentDraft> paymentDrafts, final Intent previousIntent)
    {

        Intent intent = new Intent(context, MultiplePaymentSummaryActivity.class);
        // previousIntent travels inside the fragment arguments along with params, taskList and the
        // drafts, all stored under "extra_bundle", so the fragment has that Intent available.
        intent.putExtra("extra_bundle", MultiplePaymentSummaryFragment.buildArguments(params, taskList, paymentDrafts, previousIntent));
        return intent;
    }
    @Override
    protected Fragment getFragment(Bundle arguments)
    {
        return MultiplePaymentSummaryFragment.newInstance(arguments);
    }
}
