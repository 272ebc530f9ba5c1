/*
 * Hosts EditPaymentFragment for changing an already issued payment; getStartIntent packs
 * everything the fragment needs into a single Bundle extra.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderData;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.EditPaymentFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class EditIssuedPaymentInputActivity extends SimpleSupportFragmentSaldoActivity
{
    public static Intent getStartIntent(final Context context, final Bundle globalExtras, final Contract selectedContract,
                                        final Payment selectedPayment, final StandingOrderData standingOrderData)
    {

        Intent intent = new Intent(context, EditIssuedPaymentInputActivity.class);
        // EditPaymentFragment.buildArguments combines globalExtras, the contract, the payment and
        // the standing order data, and the result is stored under "extra_bundle", the key the
        // other argument-carrying start intents in this package also use.
        intent.putExtra("extra_bundle", EditPaymentFragment.buildArguments(globalExtras, selectedContract,
                selectedPayment, standingOrderData));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments)
    {
        // The arguments are passed unchanged to newInstance.
        return EditPaymentFragment.newInstance(arguments);
    }
}
