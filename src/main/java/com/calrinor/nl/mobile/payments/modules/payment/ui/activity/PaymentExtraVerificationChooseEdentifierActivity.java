/*
 * Hosts PrepareEdentifierFragment; it is the first screen that
 * PaymentExtraVerificationFlowActivity opens in its flow.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.SigningFlowParams;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.PrepareEdentifierFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class PaymentExtraVerificationChooseEdentifierActivity extends SimpleSupportFragmentSaldoActivity
{
    public static Intent getStartIntent(final Context context, final SigningFlowParams signingFlowParams)
    {
        Intent intent = new Intent(context, PaymentExtraVerificationChooseEdentifierActivity.class);
        // Unlike the sibling screens, the arguments come from createArguments rather than
        // buildArguments, and only SigningFlowParams are passed.
        intent.putExtra("extra_bundle", PrepareEdentifierFragment.createArguments(signingFlowParams));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments)
    {
        // The arguments are handed to newInstance unchanged.
        return PrepareEdentifierFragment.newInstance(arguments);
    }
}
