/*
 * Opens the edit screen for one account contract. The contract is added to the caller's arguments,
 * and getFragment hosts SettingsEditAccountFragment with the bundle it receives.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.SettingsEditAccountFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class SettingsEditAccountActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle arguments, Contract contract) {
        Intent intent = new Intent(context, SettingsEditAccountActivity.class);
        // The parameter is reassigned to the helper's result, so the extra is whatever bundle
        // withContractArgs returns with the contract added.
        arguments = SettingsEditAccountFragment.withContractArgs(arguments, contract);
        intent.putExtra("extra_bundle", arguments);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return SettingsEditAccountFragment.newInstance(arguments);
    }
}
