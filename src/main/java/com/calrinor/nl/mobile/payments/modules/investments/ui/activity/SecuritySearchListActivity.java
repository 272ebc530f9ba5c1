/*
 * Presents SecurityTypeDialogFragment as an activity that opens and closes without animation.
 * getStartIntent packs the selected index, the anchor coordinates, the height and the width into
 * the fragment's arguments under "extra_bundle", and getFragment builds the fragment from a
 * bundle.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.investments.ui.fragment.SecurityTypeDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Activity for showing a list of securities.
 */
public class SecuritySearchListActivity extends SimpleSupportFragmentSaldoActivity {
    public static Intent getStartIntent(
        Context context, Bundle bundle, int selectedIndex, float anchorX, float anchorY, int height, int width) {
        Intent intent = new Intent(context, SecuritySearchListActivity.class);
        intent.putExtra("extra_bundle", SecurityTypeDialogFragment.buildArguments(bundle, selectedIndex, anchorX, anchorY, height, width));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return SecurityTypeDialogFragment.newInstance(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero for both animations replaces the enter transition with none.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // This is called after super.finish() so that the closing transition is replaced with
        // none. Without it, the screen would close with the default animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only forwards to the base class; no extra handling is done.
        super.onConfigurationChanged(newConfig);

    }
}
