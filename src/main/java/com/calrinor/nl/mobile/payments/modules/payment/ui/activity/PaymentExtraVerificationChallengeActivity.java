/*
 * Hosts PaymentExtraVerificationChallengeFragment for a step of the extra verification during
 * payment signing, driven by the signing flow parameters and a DeviceType.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.SigningFlowParams;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.PaymentExtraVerificationChallengeFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class PaymentExtraVerificationChallengeActivity extends SimpleSupportFragmentSaldoActivity
{
    public static Intent getStartIntent(final Context context, final SigningFlowParams signingFlowParams, final DeviceType deviceType)
    {
        Intent intent = new Intent(context, PaymentExtraVerificationChallengeActivity.class);
        // SigningFlowParams and DeviceType are packed by the fragment's buildArguments into
        // "extra_bundle", and getFragment passes its arguments straight to newInstance.
        intent.putExtra("extra_bundle", PaymentExtraVerificationChallengeFragment.buildArguments(signingFlowParams, deviceType));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments)
    {
        return PaymentExtraVerificationChallengeFragment.newInstance(arguments);
    }
}
