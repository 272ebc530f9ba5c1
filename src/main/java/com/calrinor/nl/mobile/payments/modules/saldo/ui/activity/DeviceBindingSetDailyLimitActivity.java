/*
 * Hosts DeviceRegistrationFragment. getStartIntent has withSettingsConfiguration merge the device
 * information and the registration flag into the arguments, and getFragment builds the fragment
 * from the bundle it is given.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.DeviceRegistrationFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class DeviceBindingSetDailyLimitActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(final Context context, final Bundle deviceInformation, boolean isDeviceRegistrationIntent) {
        final Intent intent = new Intent(context, DeviceBindingSetDailyLimitActivity.class);
        // The boolean goes into the bundle returned by withSettingsConfiguration, not onto the
        // intent, so the fragment reads it from its arguments.
        intent.putExtra("extra_bundle", DeviceRegistrationFragment.withSettingsConfiguration
                (deviceInformation, isDeviceRegistrationIntent));
        return intent;
    }

    @Override
    protected Fragment getFragment(final Bundle bundle) {
        return DeviceRegistrationFragment.newInstance(bundle);
    }
}
