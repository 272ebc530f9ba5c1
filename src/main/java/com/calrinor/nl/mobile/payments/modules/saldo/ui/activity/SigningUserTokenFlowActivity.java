/*
 * Builds the intents that run a signing flow hosted by SigningUserTokenFlowActivity. The start
 * intent carries the intent of the first signing screen under EXTRA_NEXT_ACTIVITY_INTENT. That
 * screen is chosen from the device registration and whether AuthService allows biometrics for the
 * profile. The finish-success and cancel intents bring the same flow activity back with a result
 * code under "extra_result". A signing step calls those two intents to end the flow.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.models.Signable;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SigningFlowState;
import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

import util.device6.DeviceRegistration;
import org.koin.java.KoinJavaComponent;
import util.network.AuthService;

/**
 * Signing flow that starts with [SigningUserTokenSoftTokenActivity] when the device registration allows it,
 * otherwise with [SigningUserTokenSelectEdentifierActivity].
 */
public class SigningUserTokenFlowActivity extends BaseFlowActivity {

    /**
     * Needs every argument the chosen first screen takes. The next screen is decided here, when
     * the intent is built, and not when the flow activity starts, so a change in registration
     * after this call is not seen.
     */
    public static Intent getStartIntent(final Context _context, DeviceRegistration deviceRegistration,
                                        SigningFlowState _state, Signable _signable, UserProfile userProfile,
                                        SessionFlags sessionFlags, String bindingId) {
        Intent intent = new Intent(_context, SigningUserTokenFlowActivity.class);
        Intent nextActivity = getNextActivityIntent(_context, deviceRegistration, _state, _signable, userProfile, sessionFlags, bindingId);

        // Only FLAG_ACTIVITY_CLEAR_TOP is set here, without SINGLE_TOP, unlike the finish and
        // cancel intents below.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(BaseFlowActivity.EXTRA_NEXT_ACTIVITY_INTENT, nextActivity);
        return intent;
    }

    /**
     * Finish intent that brings the running flow activity back on top with a successful result.
     */
    public static Intent getFinishSuccessIntent(final Context _context) {
        final Intent intent = new Intent(_context, SigningUserTokenFlowActivity.class);
        // The result goes in as an int extra, RESULT_OK being -1. CLEAR_TOP with SINGLE_TOP closes
        // the signing screens above the running flow activity, and that instance then receives
        // this intent.
        intent.putExtra("extra_result", Activity.RESULT_OK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Finish intent that brings the running flow activity back on top with a cancelled result.
     */
    public static Intent getCancelSigningIntent(final Context _context) {
        final Intent intent = new Intent(_context, SigningUserTokenFlowActivity.class);
        // Same as the success intent, but with RESULT_CANCELED (0) as the value.
        intent.putExtra("extra_result", Activity.RESULT_CANCELED);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    private static Intent getNextActivityIntent(final Context _context,
                                                final DeviceRegistration deviceRegistration,
                                                final SigningFlowState _state, final Signable _signable,
                                                final UserProfile userProfile,
                                                final SessionFlags sessionFlags,
                                                final String bindingId) {

        // The biometrics answer for this profile is passed into canAuthenticate. When that returns
        // true, the soft-token screen starts and also receives the registration's device types.
        // Otherwise the flow starts with the edentifier selection screen, which gets no device
        // types.
        if (deviceRegistration.canAuthenticate(KoinJavaComponent.get(AuthService.class).canUseBiometrics(userProfile))) {
            return SigningUserTokenSoftTokenActivity.getStartIntent(_context, _state, _signable,
                    deviceRegistration.getDeviceTypes(), userProfile, sessionFlags, bindingId);
        } else {
            return SigningUserTokenSelectEdentifierActivity.getStartIntent(_context, _state, _signable, userProfile,
                    sessionFlags, bindingId);
        }
    }
}
