/*
 * Hosts RegisterUpdateProfileFragment. getStartIntent combines the caller's bundle with two
 * update-required flags into the fragment arguments, and getFragment builds the fragment from the
 * bundle it is given.
 */
package com.calrinor.nl.mobile.payments.modules.registration.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import util.dailylimit.RegisterUpdateProfileFragment;

public class RegisterUpdateProfileActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle bundle, boolean requiredUserProfileUpdate,
                                        boolean requiredUserEdentifierUpdate) {
        Intent intent = new Intent(context, RegisterUpdateProfileActivity.class);
        // The two flags are not stored as separate extras. They reach the fragment only through
        // the bundle that ensureBundle returns.
        intent.putExtra("extra_bundle", RegisterUpdateProfileFragment.ensureBundle(bundle, requiredUserProfileUpdate,
                requiredUserEdentifierUpdate));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return RegisterUpdateProfileFragment.newInstance(bundle);
    }
}
