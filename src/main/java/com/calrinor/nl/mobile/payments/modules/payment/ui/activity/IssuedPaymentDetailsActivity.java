/*
 * Shows PaymentDetailFragment for one issued payment. All open and close transitions are turned
 * off, and back is handed to the fragment's dismiss().
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.PaymentDetailFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;
import util.inject.ViewId;

public class IssuedPaymentDetailsActivity extends SimpleSupportFragmentSaldoActivity {

    @ViewId(R.id.simple_fragment_container)
    private View container;

    public static Intent getStartIntent(final Context context,  final Bundle globalExtras,
                                        final Payment selectedPayment,  final Contract selectedContract  ,final int selectedPaymentPosition)
    {
        Intent intent = new Intent(context, IssuedPaymentDetailsActivity.class);
        // The payment, its contract and its position in the calling list are packed together with
        // globalExtras under "extra_bundle".
        intent.putExtra("extra_bundle", PaymentDetailFragment.buildArguments(globalExtras, selectedPayment, selectedContract, selectedPaymentPosition));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments)
    {
        return PaymentDetailFragment.newInstance(arguments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Directly after super.onCreate the transition is overridden with 0, 0, which means the
        // screen appears without an animation.
        super.onCreate(savedInstanceState);

        // adding some "styling" to the opening transition
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish()
    {
        // Placed after super.finish(), the 0, 0 override removes the closing animation as well.
        super.finish();

        // add custom animations for finish
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed()
    {
        // Uses the same tag lookup as FrequencyPickerActivity: a PaymentDetailFragment under
        // "simple_fragment_tag" receives dismiss() so it can close itself, and the cast requires
        // exactly that type. Without such a fragment, the default back behaviour runs.
        PaymentDetailFragment fragment = (PaymentDetailFragment) getSupportFragmentManager().findFragmentByTag("simple_fragment_tag");
        if (fragment != null)
        {
            fragment.dismiss();
        }
        else
        {
            super.onBackPressed();
        }
    }
}
