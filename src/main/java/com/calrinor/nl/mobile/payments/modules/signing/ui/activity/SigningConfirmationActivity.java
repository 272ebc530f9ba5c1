/*
 * Hosts SignConfirmationFragment2 to confirm a SigningItem. The start intent stores the fragment
 * arguments and, when present, the item's secondary intent as the timeout target. On timer expiry
 * the activity starts that intent if one was stored; otherwise nothing happens.
 */
package com.calrinor.nl.mobile.payments.modules.signing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningItem;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity;

import org.koin.java.KoinJavaComponent;
import org.koin.core.qualifier.QualifierKt;
import util.signing3.SignConfirmationFragment2;
import util.timer.TimerControl;

public class SigningConfirmationActivity extends SimpleSupportFragmentActivity {

    private static final String EXTRA_TIMEOUT_INTENT = "EXTRA_TIMEOUT_INTENT";

    public static Intent getStartIntent(Context context, SigningItem signingItem) {
        Intent intent = new Intent(context, SigningConfirmationActivity.class);
        intent.putExtra("extra_bundle", SignConfirmationFragment2.createArguments(signingItem));
        // The extra is stored only when both the item and its secondary intent exist, although the
        // line above builds arguments even for a null item.
        if (signingItem != null && signingItem.getSecondaryIntent() != null) {
            intent.putExtra(EXTRA_TIMEOUT_INTENT, signingItem.getSecondaryIntent());
        }
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return SignConfirmationFragment2.newInstance(arguments);
    }

    @Override
    protected TimerControl getInteractionTimeoutManager() {
        return KoinJavaComponent.get(TimerControl.class, QualifierKt.named("application_timeout_manager"));
    }

    @Override
    public void onTimerExpired() {
        // With no stored intent, expiry does nothing here, unlike the basket activities, which log
        // out.
        Intent intent = getIntent().getParcelableExtra(EXTRA_TIMEOUT_INTENT);
        if (intent != null) {
            startActivity(intent);
        }
    }
}
