/*
 * Hosts RegisterEdentifierFragment. getStartIntent builds its arguments from a RegistrationValue
 * alone, and getFragment creates the fragment from the bundle it receives.
 */
package com.calrinor.nl.mobile.payments.modules.registration.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import util.dailylimit.RegisterEdentifierFragment;

public class RegisterUserEdentifier2Activity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, RegistrationValue registrationValue) {
        Intent intent = new Intent(context, RegisterUserEdentifier2Activity.class);
        // Null is passed as the starting bundle, so the arguments hold only what
        // withRegistrationData adds for the RegistrationValue.
        Bundle bundle = RegisterEdentifierFragment.withRegistrationData(null, registrationValue);
        intent.putExtra("extra_bundle", bundle);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return RegisterEdentifierFragment.newInstance(bundle);
    }
}
