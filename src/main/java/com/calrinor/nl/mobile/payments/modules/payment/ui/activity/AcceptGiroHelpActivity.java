/*
 * Shows the help fragment for the payment slip scanner as its own screen, with a fast fade when it
 * opens and a fade-out when it closes.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.PaymentAcceptGiroHelpFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity;
import util.timer.TimerControl;

public class AcceptGiroHelpActivity extends SimpleSupportFragmentActivity
{
    public static Intent getStartIntent(Context context)
    {
        return new Intent(context, AcceptGiroHelpActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // adding some "styling" to the opening transition
        overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
    }

    @Override
    public void finish()
    {
        // The override follows super.finish() directly, which is when overridePendingTransition
        // applies to the closing animation; 0 gives the screen underneath no enter animation.
        super.finish();

        // add custom animations for finish
        overridePendingTransition(0, R.anim.fade_out_fast);
    }

    @Override
    protected Fragment getFragment(Bundle arguments)
    {
        // The incoming arguments are ignored, and the help fragment is always built from null.
        return PaymentAcceptGiroHelpFragment.newInstance(null);
    }

    @Override
    public void onTimerExpired()
    {

    }

    @Override
    protected TimerControl getInteractionTimeoutManager()
    {
       return null;
    }
}
