/*
 * Builds the intents that start, end or restart the QR scan flow. All of them target this same
 * activity, which acts only in handleMainAction. There it may start the launcher with logout
 * arguments, then the next intent, and then it always finishes itself.
 */
package com.calrinor.nl.mobile.payments.modules.qr.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity;
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason;
import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

/**
 * Invisible activity that holds the QR scan flow: it starts the given screen of the flow.
 */
public class QrCodeFlowActivity extends BaseFlowActivity {

    /**
     * Key under which getIntentToFinishQrFlow stores the optional logout arguments.
     */
    private static final String EXTRA_LOGOUT_ARGS = "logout_args";

    public static Intent getStartIntent(final Context context, final Intent nextActivityIntent) {
        Intent intent = new Intent(context, QrCodeFlowActivity.class);
        // CLEAR_TOP removes any screens above an existing instance of the flow activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_NEXT_ACTIVITY_INTENT, nextActivityIntent);
        return intent;
    }

    /**
     * Brings the running flow back to the top and ends it: with logout arguments the launcher is
     * started with them, then the next intent, when given, is started.
     */
    public static Intent getIntentToFinishQrFlow(final Context context, final Intent nextIntent, final Bundle logoutArgs) {
        Intent intent = new Intent(context, QrCodeFlowActivity.class);
        // With SINGLE_TOP and CLEAR_TOP, an existing instance at the top takes the intent instead
        // of a new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_NEXT_ACTIVITY_INTENT, nextIntent);
        intent.putExtra(EXTRA_LOGOUT_ARGS, logoutArgs);
        return intent;
    }

    public static Intent getFinishIntent(final Context context, final Intent nextIntent) {
        // Null logout arguments mean handleMainAction starts no launcher.
        return getIntentToFinishQrFlow(context, nextIntent, null);
    }

    public static Intent getFinishIntentAndGoToLoginPage(final Context context, final Intent nextIntent) {
        // Logout reason LOGOUT_FINISH_FLOW makes handleMainAction start the launcher with login
        // arguments.
        return getIntentToFinishQrFlow(context, nextIntent, LoginFragment.createArguments(LogoutReason.LOGOUT_FINISH_FLOW));
    }

    public static Intent getRestartIntent(final Context context) {
        // Ends the flow and starts the general scanner as the only screen of a new task.
        return getIntentToFinishQrFlow(context, QrCodeReaderActivity.getStartIntentClearTask(context), null);
    }

    @Override
    protected void handleMainAction(Intent intent) {
        // The launcher starts before the next intent, and finish runs even when neither extra is
        // present.
        Bundle logoutArgs = intent.getBundleExtra(EXTRA_LOGOUT_ARGS);
        if (logoutArgs != null) {
            startActivity(SaldoLauncherActivity.getStartIntentClearTask(this, logoutArgs));
        }
        Intent nextIntent = intent.getParcelableExtra(EXTRA_NEXT_ACTIVITY_INTENT);
        if (nextIntent != null) {
            startActivity(nextIntent);
        }
        finish();
    }
}
