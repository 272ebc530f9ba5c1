/*
 * Hosts PrepareEdentifierFragment, the screen the basket flow opens when the flow header names no
 * device type. The start intent carries the fragment arguments under extra_bundle plus the
 * header's signing handler. onTimerExpired reads that handler back and logs out through it when
 * the application timeout timer fires.
 */
package com.calrinor.nl.mobile.payments.modules.signing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity;

import org.koin.java.KoinJavaComponent;
import org.koin.core.qualifier.QualifierKt;
import util.logout.LogoutHandler;
import util.signing2.SigningFlowHeader;
import util.signing2.SigningFlowStep;
import util.signing3.PrepareEdentifierFragment;
import util.timer.TimerControl;

public class SigningBasketSelectEdentifierActivity extends SimpleSupportFragmentActivity {
    private static final String EXTRA_ERROR_HANDLER = "error_handler";

    public static Intent getStartIntent(Context context, SigningFlowHeader flowHeader, SigningFlowStep flowStep) {
        Intent intent = new Intent(context, SigningBasketSelectEdentifierActivity.class);
        // Unlike the challenge activity, no device type is passed; the fragment receives only the
        // header and the step.
        intent.putExtra("extra_bundle", PrepareEdentifierFragment.createArguments(flowHeader, flowStep));
        intent.putExtra(EXTRA_ERROR_HANDLER, flowHeader.getSigningHandler());
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return PrepareEdentifierFragment.newInstance(arguments);
    }

    @Override
    protected TimerControl getInteractionTimeoutManager() {
        // Same named Koin timer as the other signing activities, so one application-wide timeout
        // governs them all.
        return KoinJavaComponent.get(TimerControl.class, QualifierKt.named("application_timeout_manager"));
    }

    @Override
    public void onTimerExpired() {
        // Depends on the handler that getStartIntent put under the same key.
        LogoutHandler logoutHandler = getIntent().getParcelableExtra(EXTRA_ERROR_HANDLER);
        logoutHandler.logout(this);
    }
}
