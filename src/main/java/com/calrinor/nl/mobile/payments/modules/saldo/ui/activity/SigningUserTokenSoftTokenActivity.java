/*
 * Hosts SigningSoftTokenFragment as a signing step. The start intent packs the fragment's
 * arguments under "extra_bundle", and getFragment turns them back into the fragment. Unlike the
 * edentifier host, it also passes on the device types from the device registration.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.SigningSoftTokenFragment;
import com.calrinor.nl.mobile.payments.shared.models.Signable;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SigningFlowState;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import java.util.EnumSet;

/**
 * Activity hosting the [SigningSoftTokenFragment].
 */
public class SigningUserTokenSoftTokenActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, final SigningFlowState _state, final Signable _signable,
                                        final EnumSet<DeviceType> deviceTypes, final UserProfile userProfile,
                                        final SessionFlags sessionFlags, final String bindingId){
        final Intent intent = new Intent(context, SigningUserTokenSoftTokenActivity.class);
        // The device types come from DeviceRegistration.getDeviceTypes() in
        // SigningUserTokenFlowActivity. All other values are forwarded unchanged.
        final Bundle args = SigningSoftTokenFragment.createArguments(_state, _signable, deviceTypes, userProfile,
                sessionFlags, bindingId);
        intent.putExtra("extra_bundle", args);
        return intent;
    }

    @Override
    protected Fragment getFragment(final Bundle arguments) {
        // Receives the bundle that was built in getStartIntent.
        return SigningSoftTokenFragment.newInstance(arguments);
    }
}
