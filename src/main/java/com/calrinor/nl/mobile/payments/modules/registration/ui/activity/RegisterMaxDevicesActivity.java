/*
 * Hosts RegisterQuitFragment. getStartIntent gathers the device information, the follow-up intent,
 * the user profile, the registration flag and the drawer navigation id into one argument bundle,
 * and getFragment creates the fragment from the bundle it is given.
 */
package com.calrinor.nl.mobile.payments.modules.registration.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import util.dailylimit.RegisterQuitFragment;

public class RegisterMaxDevicesActivity extends SimpleSupportFragmentSaldoActivity {

    /**
     * All six values, including the next intent and drawerNavId, are packed by
     * RegisterQuitFragment.createArguments. Nothing is stored on the intent outside "extra_bundle".
     */
    public static Intent getStartIntent(Context context, Bundle deviceInformation, Intent nextIntent,
                                        UserProfile userProfile, boolean isDeviceRegistration, int drawerNavId) {
        Intent intent = new Intent(context, RegisterMaxDevicesActivity.class);
        intent.putExtra("extra_bundle", RegisterQuitFragment.createArguments(deviceInformation, nextIntent, userProfile,
                isDeviceRegistration, drawerNavId));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        // Only the bundle reaches the fragment, so any new value the fragment needs must be added
        // through createArguments in getStartIntent.
        return RegisterQuitFragment.newInstance(bundle);
    }
}
