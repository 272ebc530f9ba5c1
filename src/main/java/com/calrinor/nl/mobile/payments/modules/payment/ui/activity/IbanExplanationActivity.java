/*
 * Opens a screen showing IbanExplanationFragment; the start intent carries no extras.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.IbanExplanationFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class IbanExplanationActivity extends SimpleSupportFragmentSaldoActivity
{

    public static Intent getStartIntent(final Context context)
    {
        return new Intent(context, IbanExplanationActivity.class);
    }

    @Override
    protected Fragment getFragment(Bundle arguments)
    {
        // Whatever arguments arrive are passed on to newInstance unchanged.
        return IbanExplanationFragment.newInstance(arguments);
    }
}
