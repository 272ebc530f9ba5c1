/*
 * Opens the accounts settings screen, labelled by an int super title, and hosts
 * SettingsAccountsFragment.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.SettingsAccountsFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class SettingsAccountsActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, int superTitle) {
        Intent intent = new Intent(context, SettingsAccountsActivity.class);
        Bundle arguments = null;
        // putSuperTitle starts from null, so its return value has to be kept, since there is no
        // existing bundle for it to write into.
        arguments = SettingsAccountsFragment.putSuperTitle(arguments, superTitle);
        intent.putExtra("extra_bundle", arguments);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return SettingsAccountsFragment.newInstance(arguments);
    }
}
