/*
 * Hosts the Edentifier sign-challenge step. getStartIntent converts a RegistrationValue into
 * arguments, and getFragment creates an EdentifierSignChallengeFragment from the bundle it is
 * given.
 */
package com.calrinor.nl.mobile.payments.modules.registration.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import util.dailylimit.EdentifierSignChallengeFragment;

public class RegisterEdentifierSecondTimeActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(final Context context, RegistrationValue registrationValue) {
        Intent intent = new Intent(context, RegisterEdentifierSecondTimeActivity.class);
        // Only the bundle built by createArguments is stored, so the fragment can read back only
        // what that method packs from the RegistrationValue.
        intent.putExtra("extra_bundle", EdentifierSignChallengeFragment.createArguments(registrationValue));
        return intent;
    }

    @Override
    protected Fragment getFragment(final Bundle bundle) {
        return EdentifierSignChallengeFragment.newInstance(bundle);
    }
}
