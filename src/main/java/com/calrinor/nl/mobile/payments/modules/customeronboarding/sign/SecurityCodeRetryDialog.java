/*
 * Shows a two-button alert after a wrong security code was entered and reports the user's choice
 * to a RetryListener. The listener is passed to newInstance and kept only in a field, so an
 * instance recreated by the fragment manager has none. In that case both button handlers only log
 * and dismiss. Each button logs its action through the state tracker before dismissing, and only
 * retry also advances the onboarding step tracking.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.sign;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AnalyticsTracker;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AnalyticsTrackerImpl;
import util.tracker.StateTracker;
import util.text2.Translations;
import util.onboardinganalytics.OnboardingAnalytics;
import util.onboardingscope.OnboardingScopeManager;
import org.koin.java.KoinJavaComponent;

public class SecurityCodeRetryDialog extends androidx.fragment.app.DialogFragment {

    private RetryListener listener;
    private OnboardingAnalytics tracker;

    private AnalyticsTracker stateTracker;

    public static SecurityCodeRetryDialog newInstance(RetryListener listener) {
        SecurityCodeRetryDialog dialog = new SecurityCodeRetryDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per instance from Koin-provided collaborators. The wrong-code state is then
        // tracked each time onCreate runs.
        if (stateTracker == null) {
            stateTracker = new AnalyticsTrackerImpl(KoinJavaComponent.get(StateTracker.class), KoinJavaComponent.get(Analytics.class), KoinJavaComponent.get(Translations.class));
        }

        tracker = (OnboardingAnalytics) KoinJavaComponent.get(OnboardingScopeManager.class).getFlow().get(OnboardingAnalytics.class);

        stateTracker.trackState(AnalyticsStateCase.CUSTOMER_ONBOARDING_SECURITY_ENTRY_WRONG_CODE, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                requireActivity());

        builder.setTitle(R.string.customeronboarding_dialog_securityhashTitle);
        builder.setMessage(R.string.customeronboarding_dialog_securityhashMessage)
                .setPositiveButton(R.string.customeronboarding_dialog_securityhashPositiveButton,
                        (dialog, whichButton) -> SecurityCodeRetryDialog.this.onRetryConfirmed(dialog, whichButton))
                .setNegativeButton(R.string.customeronboarding_dialog_securityhashNegativeButton,
                        (dialog, whichButton) -> SecurityCodeRetryDialog.this.onRetryCancelled(dialog, whichButton));

        return builder.create();
    }

    /**
     * Dismisses before notifying, so the listener runs while the dialog is already going away.
     * Step three is recorded only on this path.
     */
    private void onRetryConfirmed(DialogInterface dialog, int whichButton) {
        stateTracker.trackAction(AnalyticsActionCase.CUSTOMER_ONBOARDING_SECURITY_RETRY_WRONG_CODE_CONFIRM, null);
        tracker.trackStepThree();
        dismiss();
        if (listener != null) {
            listener.onRetry();
        }
    }

    /**
     * Logs the cancel action but records no onboarding step before handing control back through
     * onCancel.
     */
    private void onRetryCancelled(DialogInterface dialog, int whichButton) {
        stateTracker.trackAction(AnalyticsActionCase.CUSTOMER_ONBOARDING_SECURITY_RETRY_WRONG_CODE_CANCEL, null);
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }


    public interface RetryListener {
        void onRetry();

        void onCancel();
    }
}
