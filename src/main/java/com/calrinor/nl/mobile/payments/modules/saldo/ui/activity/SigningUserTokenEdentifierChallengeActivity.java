/*
 * Hosts SigningFlowEdentifierChallengeFragment for a signing step. getStartIntent passes the
 * signing state, the Signable, the user profile, the session flags, the user token and the device
 * type to createArguments and stores the result under "extra_bundle". getFragment builds the
 * fragment from the bundle it is given.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.SigningFlowEdentifierChallengeFragment;
import com.calrinor.nl.mobile.payments.shared.models.Signable;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SigningFlowState;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class SigningUserTokenEdentifierChallengeActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, SigningFlowState state, Signable signable,
                                        UserProfile userProfile, SessionFlags sessionFlags, String userToken, DeviceType deviceType) {
        Intent intent = new Intent(context, SigningUserTokenEdentifierChallengeActivity.class);
        intent.putExtra("extra_bundle", SigningFlowEdentifierChallengeFragment.createArguments
                (state, signable, userProfile, sessionFlags, userToken, deviceType));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        // All six signing values arrive only through this bundle, so a new value the fragment
        // needs must be added in createArguments and in getStartIntent.
        return SigningFlowEdentifierChallengeFragment.newInstance(bundle);
    }
}
