/*
 * Entry point of the signing basket flow. getStartIntent builds an intent for this activity that
 * carries, as its next-activity extra, the intent of the screen that does the actual signing. Two
 * further factories target an instance already in the task and carry a result code under
 * extra_result: RESULT_OK to finish the flow, RESULT_CANCELED to cancel it.
 */
package com.calrinor.nl.mobile.payments.modules.signing.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

import util.manager.AccountStore;
import util.device6.DeviceRegistration;
import org.koin.java.KoinJavaComponent;
import util.network.AuthService;
import util.signing2.SigningFlowHeader;
import util.signing2.SigningFlowStep;

public class SigningBasketFlowActivity extends BaseFlowActivity {

    /**
     * Public so other classes can compare result codes against 121.
     */
    public static final int SEND_LATER_RESULT_CODE = 121;

    public static Intent getStartIntent(Context context, DeviceRegistration deviceRegistration, SigningFlowHeader flowHeader, SigningFlowStep flowStep) {
        Intent intent = new Intent(context, SigningBasketFlowActivity.class);
        Intent nextIntent = getNextActivityIntent(context, deviceRegistration, flowHeader, flowStep);
        // CLEAR_TOP finishes every activity above an existing instance in the task. Without
        // SINGLE_TOP, that instance is recreated instead of reused.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_NEXT_ACTIVITY_INTENT, nextIntent);
        return intent;
    }

    public static Intent getFinishIntent(Context context) {
        Intent intent = new Intent(context, SigningBasketFlowActivity.class);
        int resultCode = Activity.RESULT_OK;
        // RESULT_OK is -1, and the cancel factory below sends RESULT_CANCELED, which is 0, under
        // the same key.
        intent.putExtra("extra_result", resultCode);
        // SINGLE_TOP with CLEAR_TOP delivers this intent to the existing instance through
        // onNewIntent and closes the signing screens above it, without recreating it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent getCancelSigningIntent(Context context) {
        Intent intent = new Intent(context, SigningBasketFlowActivity.class);
        int resultCode = Activity.RESULT_CANCELED;
        intent.putExtra("extra_result", resultCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    // Soft token signing when possible, otherwise a known or a selectable e.dentifier.
    private static Intent getNextActivityIntent(Context context, DeviceRegistration deviceRegistration, SigningFlowHeader flowHeader, SigningFlowStep flowStep) {
        // The selected account is fetched first because the biometric check below depends on that
        // profile.
        UserProfile userProfile = KoinJavaComponent.get(AccountStore.class).getSelectedAccount();

        // If the registration can authenticate given the biometric answer, soft-token signing wins
        // and receives every registered device type.
        if (deviceRegistration.canAuthenticate(KoinJavaComponent.get(AuthService.class).canUseBiometrics(userProfile))) {
            return SigningBasketSoftTokenActivity.getStartIntent(context, flowHeader, deviceRegistration.getDeviceTypes(), flowStep);
        } 
        
        // Reached only when soft token is not possible. A header device type skips the selection
        // screen; a null one falls through to the selection activity.
        if (flowHeader.getDeviceType() != null) {
            return SigningBasketEdentifierChallengeActivity.getStartIntent(context, flowHeader, flowStep, flowHeader.getDeviceType());
        } 
        
        return SigningBasketSelectEdentifierActivity.getStartIntent(context, flowHeader, flowStep);
    }
}
