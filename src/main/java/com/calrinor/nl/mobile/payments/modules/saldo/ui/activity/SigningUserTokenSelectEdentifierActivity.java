/*
 * Hosts SigningPrepareEdentifierFragment as a signing step. The fragment arguments are built by
 * the fragment itself and travel in the start intent under "extra_bundle". The bundle is then
 * handed back to the fragment through getFragment. This host supplies no interaction timer and
 * ignores timer expiry.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.SigningPrepareEdentifierFragment;
import com.calrinor.nl.mobile.payments.shared.models.Signable;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SigningFlowState;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity;

import util.timer.TimerControl;

/**
 * Activity hosting the [SigningPrepareEdentifierFragment].
 */
public class SigningUserTokenSelectEdentifierActivity extends SimpleSupportFragmentActivity {

    public static Intent getStartIntent(Context context, final SigningFlowState _state, final Signable _signable,
                                        final UserProfile userProfile, final SessionFlags sessionFlags,
                                        final String bindingId) {
        final Intent intent = new Intent(context, SigningUserTokenSelectEdentifierActivity.class);
        // Wraps the same flow state, signable, profile, session flags and binding id that
        // SigningUserTokenFlowActivity passed in, without changing them.
        final Bundle args = SigningPrepareEdentifierFragment.createArguments(_state, _signable, userProfile,
                sessionFlags, bindingId);
        intent.putExtra("extra_bundle", args);
        return intent;
    }

    @Override
    protected Fragment getFragment(final Bundle arguments) {
        return SigningPrepareEdentifierFragment.newInstance(arguments);
    }

    /**
     * Expiry is ignored, so a timeout raised by the base class does not end this screen.
     */
    @Override
    public void onTimerExpired() {
        // no operation
    }

    /**
     * No timeout manager is supplied for this screen.
     */
    @Override
    protected TimerControl getInteractionTimeoutManager() {
        return null;
    }
}
