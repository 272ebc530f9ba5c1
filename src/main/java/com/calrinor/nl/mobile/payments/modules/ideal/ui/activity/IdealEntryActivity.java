/*
 * Hosts the first iDEAL screen and also acts as the return point that closes the flow.
 * getStartIntent opens it with CLEAR_TOP and the caller's bundle. getFragment chooses between two
 * passcode or auth fragments based on a boolean translation flag. getFinishIntent routes back to
 * an existing instance through CLEAR_TOP and SINGLE_TOP, so onNewIntent receives the extras.
 * onNewIntent can start the logout flow, can launch a follow-up intent, and always finishes the
 * activity.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.base.SimpleFragmentIdealActivity;
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity;
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason;

import org.koin.java.KoinJavaComponent;
import util.text2.Translations;
import util.ideal2.IdealAuthFragment;
import util.ideal.IdealPasscodeFragment;

/**
 * Entry activity for iDeal
 */
public class IdealEntryActivity extends SimpleFragmentIdealActivity {

    /**
     * Translation key, also read by the receipt, account, profile and summary activities, so a
     * single flag switches the whole flow between the two fragment sets.
     */
    public static final String IDEAL_UNIFIED_UI = "IDEAL_NEW_UI_ENABLED";

    private static final String SHOULD_END_IN_LOGIN = "should_end_in_login";
    private static final String NEXT_INTENT_KEY = "next_intent";

    public static Intent getStartIntent(final Context context, final Bundle bundle) {
        final Intent intent = new Intent(context, IdealEntryActivity.class);
        // CLEAR_TOP removes activities stacked above an existing instance of this activity before
        // it is shown again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_bundle", bundle);
        return intent;
    }

    public static Intent getFinishIntent(final Context context, final Intent intent) {
        final Intent finishIntent = new Intent(context, IdealEntryActivity.class);
        // SINGLE_TOP together with CLEAR_TOP reuses the running instance, so the extras arrive in
        // onNewIntent and no new activity is created.
        finishIntent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
        );
        finishIntent.putExtra(NEXT_INTENT_KEY, intent);
        finishIntent.putExtra(SHOULD_END_IN_LOGIN, true);

        return finishIntent;
    }

    @Override
    protected Fragment getFragment(final Bundle bundle) {
        final Translations translations = KoinJavaComponent.get(Translations.class);
        // A missing key counts as false, which selects IdealAuthFragment.
        final boolean enableNewUI = translations.getBoolean(IdealEntryActivity.IDEAL_UNIFIED_UI, false);

        return enableNewUI ? IdealPasscodeFragment.newInstance(bundle) : IdealAuthFragment.newInstance(bundle);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // Only intents built by getFinishIntent set this extra; any other intent defaults to false
        // and skips logout.
        final boolean shouldEndInLogin = intent.getBooleanExtra(SHOULD_END_IN_LOGIN, false);

        if (shouldEndInLogin) {
            // Start logout flow
            final Intent logoutintent = SaldoLauncherActivity.getStartIntentClearTask(
                this, LoginFragment.createArguments(LogoutReason.LOGOUT_FINISH_FLOW)
            );

            // The logout intent is started before the next intent, so when both run the next
            // intent's activity is started after it.
            startActivity(logoutintent);
        }

        // When the provided next intent carries URI grant flags, only finish;
        // otherwise continue with the provided next intent first.
        final Intent nextIntent = intent.getParcelableExtra(NEXT_INTENT_KEY);
        // With no next intent the flags are 0, so control reaches the else branch, starts nothing
        // and only finishes.
        final int flags = nextIntent != null ? nextIntent.getFlags() : 0;
        if ((flags & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0
                || (flags & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0
                || (flags & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0
                || (flags & Intent.FLAG_GRANT_PREFIX_URI_PERMISSION) != 0) {
            finish();
        } else {
            if (nextIntent != null) {
                try {
                    startActivity(nextIntent);
                } catch (Exception e) {
                    // activity could not be started, ignore
                }
            }
            // Runs even when startActivity threw, so every path through onNewIntent ends in
            // finish().
            finish();
        }
    }
}
