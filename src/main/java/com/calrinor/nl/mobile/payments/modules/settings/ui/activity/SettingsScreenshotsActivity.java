/*
 * Opens the screenshots settings screen through the single-fragment base. The start intent stores
 * the caller's bundle as it is, and getFragment creates ScreenshotsSettingsFragment through its
 * factory with null.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.ScreenshotsSettingsFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class SettingsScreenshotsActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle arguments) {
        Intent intent = new Intent(context, SettingsScreenshotsActivity.class);
        // No arguments are added here; a null bundle is stored as null.
        intent.putExtra("extra_bundle", arguments);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return ScreenshotsSettingsFragment.newInstance(null);
    }


}
