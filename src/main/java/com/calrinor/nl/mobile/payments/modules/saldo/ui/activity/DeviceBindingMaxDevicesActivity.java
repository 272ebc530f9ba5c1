/*
 * Hosts DeviceBindingQuitFragment. getStartIntent packs the device information, follow-up intent,
 * user profile, registration flag and drawer navigation id into the fragment arguments, and
 * getFragment creates the fragment from the bundle it receives.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.DeviceBindingQuitFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class DeviceBindingMaxDevicesActivity extends SimpleSupportFragmentSaldoActivity {

    /**
     * All six values, including the next intent and drawerNavId, are packed by
     * DeviceBindingQuitFragment.createArguments under "extra_bundle". No other extras are set.
     */
    public static Intent getStartIntent(Context context, Bundle deviceInformation, Intent nextIntent, UserProfile userProfile,
                                        boolean isDeviceRegistration, int drawerNavId) {
        Intent intent = new Intent(context, DeviceBindingMaxDevicesActivity.class);
        intent.putExtra("extra_bundle", DeviceBindingQuitFragment.createArguments(deviceInformation, nextIntent, userProfile,
                isDeviceRegistration, drawerNavId));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        // The fragment sees only this bundle, so a value that the quit screen needs must pass
        // through createArguments in getStartIntent.
        return DeviceBindingQuitFragment.newInstance(bundle);
    }
}
