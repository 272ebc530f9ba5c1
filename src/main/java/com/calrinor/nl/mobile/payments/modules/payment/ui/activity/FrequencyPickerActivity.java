/*
 * Shows FrequencyChooserFragment2 for picking a standing-order frequency. The screen closes
 * without any transition, and on back the fragment animates itself out.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderFrequencyOption;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.FrequencyChooserFragment2;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class FrequencyPickerActivity extends SimpleSupportFragmentSaldoActivity
{
    public static Intent getStartIntent(Context context, StandingOrderFrequencyOption frequency)
    {
        Intent intent = new Intent(context, FrequencyPickerActivity.class);
        // The current frequency is packed into the fragment's arguments with no base Bundle
        // (null).
        intent.putExtra("extra_bundle", FrequencyChooserFragment2.withFrequencyData(null, frequency));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments)
    {
        return FrequencyChooserFragment2.newInstance(arguments);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Both values 0 mean no animation, so the screen disappears without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed()
    {
        // The fragment under "simple_fragment_tag" must be a FrequencyChooserFragment2, because it
        // is cast without a check. When it is present, back calls animateOut instead of closing
        // the activity at once; only when it is missing does the default back behaviour run.
        FrequencyChooserFragment2 fragment = (FrequencyChooserFragment2) getSupportFragmentManager()
                .findFragmentByTag("simple_fragment_tag");
        if (fragment != null)
        {
            fragment.animateOut();
        }
        else
        {
            super.onBackPressed();
        }
    }
}
