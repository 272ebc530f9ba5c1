/*
 * Opens the change-password screen with slide transitions. The start intent adds the old password,
 * held in a SecureCharBuffer, to the caller's arguments for ChangePasswordFragment. getFragment
 * creates that fragment from the bundle the base class supplies.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.ChangePasswordFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import util.password.SecureCharBuffer;

public class SettingsChangePasswordActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle arguments, SecureCharBuffer oldPassword) {
        Intent intent = new Intent(context, SettingsChangePasswordActivity.class);
        // putOldPassword's return value is ignored, so it needs an existing bundle to write into,
        // and a null caller bundle is replaced with an empty one.
        if(arguments == null) {
            arguments = new Bundle();
        }
        ChangePasswordFragment.putOldPassword(arguments, oldPassword);
        intent.putExtra("extra_bundle", arguments);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return ChangePasswordFragment.newInstance(arguments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This sets the slide pair for opening and has to come right after super.onCreate.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish and uses the opposite slide directions of the opening
        // animation for closing.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }
}
