/*
 * Opens the update-profile screen by hosting UpdateProfileFragment in the single-fragment base.
 * The start intent stores the caller's bundle unchanged, and getFragment calls the fragment
 * factory with a null bundle.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.UpdateProfileFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class SettingsUpdateProfileActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle arguments) {
        Intent intent = new Intent(context, SettingsUpdateProfileActivity.class);
        // The extra holds exactly what the caller passed, which may be null.
        intent.putExtra("extra_bundle", arguments);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        Bundle fragmentArguments = null;
        // return a fragment instance
        return UpdateProfileFragment.newInstance(fragmentArguments);
    }
}
