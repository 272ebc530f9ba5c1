/*
 * Hosts SoftTokenSigningFragment, the screen the basket flow opens when the device registration
 * can authenticate. The start intent stores the fragment arguments, built from the header, the
 * device types and the step, under extra_bundle, plus the header's signing handler. onTimerExpired
 * reads that handler back and logs out through it when the application timeout timer fires.
 */
package com.calrinor.nl.mobile.payments.modules.signing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity;

import java.util.EnumSet;

import org.koin.java.KoinJavaComponent;
import org.koin.core.qualifier.QualifierKt;
import util.logout.LogoutHandler;
import util.signing2.SigningFlowHeader;
import util.signing2.SigningFlowStep;
import util.signing3.SoftTokenSigningFragment;
import util.timer.TimerControl;

public class SigningBasketSoftTokenActivity extends SimpleSupportFragmentActivity {

    private static final String EXTRA_ERROR_HANDLER = "error_handler";

    /**
     * deviceTypes is the full EnumSet taken from the device registration, passed unchanged into
     * the fragment arguments.
     */
    public static Intent getStartIntent(Context context, SigningFlowHeader flowHeader, EnumSet<DeviceType> deviceTypes, SigningFlowStep flowStep) {
        Intent intent = new Intent(context, SigningBasketSoftTokenActivity.class);
        intent.putExtra("extra_bundle", SoftTokenSigningFragment.createArguments(flowHeader, deviceTypes, flowStep));
        intent.putExtra(EXTRA_ERROR_HANDLER, flowHeader.getSigningHandler());
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return SoftTokenSigningFragment.newInstance(arguments);
    }

    @Override
    protected TimerControl getInteractionTimeoutManager() {
        // Same named Koin timer as the other signing activities.
        return KoinJavaComponent.get(TimerControl.class, QualifierKt.named("application_timeout_manager"));
    }

    @Override
    public void onTimerExpired() {
        // Depends on getStartIntent having stored the handler under this key.
        LogoutHandler logoutHandler = getIntent().getParcelableExtra(EXTRA_ERROR_HANDLER);
        logoutHandler.logout(this);
    }
}
