/*
 * Hosts the scheduled options fragment for a standing order. Its start intent carries the order
 * data, the input action and the two flags isAmendmentStandingOrder and
 * isInstantStandingOrderInput.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInputAction;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderData;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.PaymentSelectScheduledOptionsFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class PaymentSelectScheduledOptionsActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle extras,
                                        StandingOrderData standingOrderData,
                                        PaymentInputAction inputAction,
                                        boolean isAmendmentStandingOrder,
                                        boolean isInstantStandingOrderInput) {
        Intent intent = new Intent(context, PaymentSelectScheduledOptionsActivity.class);
        // Unlike most screens here, the arguments are built by putStandingOrderArguments rather
        // than buildArguments. The result still goes under "extra_bundle", and the two booleans
        // must be passed in this order because they share a type.
        intent.putExtra("extra_bundle", PaymentSelectScheduledOptionsFragment.putStandingOrderArguments(extras, standingOrderData, inputAction, isAmendmentStandingOrder, isInstantStandingOrderInput));
        return intent;
    }

    @NonNull
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        // The fragment is created from the bundle passed to getFragment, not from the intent
        // directly.
        return PaymentSelectScheduledOptionsFragment.newInstance(savedInstanceState);
    }
}
