/*
 * Opens the settings screen for changing the card number. getStartIntent builds an explicit intent
 * with no extras, and the base activity asks getFragment for its content, a
 * ChangeCardNumberFragment.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.ChangeCardNumberFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Settings screen for changing the stored card number; hosts ChangeCardNumberFragment.
 */
public class UpdateCardNumberActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, UpdateCardNumberActivity.class);
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        // The arguments bundle from the base activity is passed straight to the fragment factory,
        // so whatever the caller puts in it reaches the fragment.
        return ChangeCardNumberFragment.newInstance(arguments);
    }
}
