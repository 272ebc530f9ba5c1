/*
 * Hosts the Edentifier logon-challenge step. getStartIntent turns a RegistrationValue into
 * fragment arguments, and getFragment creates an EdentifierLogonChallengeFragment from the bundle
 * it receives.
 */
package com.calrinor.nl.mobile.payments.modules.registration.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import util.dailylimit.EdentifierLogonChallengeFragment;

public class RegisterEdentifierFirstTimeActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, RegistrationValue registrationValue) {
        Intent intent = new Intent(context, RegisterEdentifierFirstTimeActivity.class);
        // The RegistrationValue is not put on the intent itself. createArguments converts it into
        // a bundle, so this launcher and the fragment share one argument layout.
        intent.putExtra("extra_bundle", EdentifierLogonChallengeFragment.createArguments(registrationValue));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return EdentifierLogonChallengeFragment.newInstance(bundle);
    }
}
