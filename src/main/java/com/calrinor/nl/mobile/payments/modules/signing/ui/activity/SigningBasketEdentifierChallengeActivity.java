/*
 * Hosts SigningEdentifierChallengeFragment in a single-fragment activity, for signing when the
 * device type is already known. getStartIntent stores the fragment arguments under extra_bundle
 * and the flow header's signing handler under the error-handler key. When the application timeout
 * timer fires, onTimerExpired reads that handler back from the launching intent and logs out
 * through it.
 */
package com.calrinor.nl.mobile.payments.modules.signing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity;

import org.koin.java.KoinJavaComponent;
import org.koin.core.qualifier.QualifierKt;
import util.logout.LogoutHandler;
import util.signing2.SigningFlowHeader;
import util.signing2.SigningFlowStep;
import util.signing3.SigningEdentifierChallengeFragment;
import util.timer.TimerControl;

public class SigningBasketEdentifierChallengeActivity extends SimpleSupportFragmentActivity {

    /**
     * Used by both getStartIntent and onTimerExpired, so the two always agree on the key.
     */
    private static final String EXTRA_ERROR_HANDLER = "error_handler";

    public static Intent getStartIntent(Context context, SigningFlowHeader flowHeader, SigningFlowStep flowStep, DeviceType deviceType) {
        Intent intent = new Intent(context, SigningBasketEdentifierChallengeActivity.class);
        // The device type is passed on into the fragment arguments together with the header and
        // step.
        intent.putExtra("extra_bundle", SigningEdentifierChallengeFragment.createArguments(flowHeader, flowStep, deviceType));
        intent.putExtra(EXTRA_ERROR_HANDLER, flowHeader.getSigningHandler());
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return SigningEdentifierChallengeFragment.newInstance(arguments);
    }

    @Override
    protected TimerControl getInteractionTimeoutManager() {
        // Uses the Koin instance named application_timeout_manager, the same one every signing
        // activity here uses.
        return KoinJavaComponent.get(TimerControl.class, QualifierKt.named("application_timeout_manager"));
    }

    @Override
    public void onTimerExpired() {
        // Relies on getStartIntent having stored the handler under this key.
        LogoutHandler logoutHandler = getIntent().getParcelableExtra(EXTRA_ERROR_HANDLER);
        logoutHandler.logout(this);
    }
}
