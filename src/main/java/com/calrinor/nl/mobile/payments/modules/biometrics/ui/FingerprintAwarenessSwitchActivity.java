/*
 * Hosts FingerprintAwarenessSwitchFragment as a single-fragment screen and turns off the
 * platform's opening and closing animations.
 */
package com.calrinor.nl.mobile.payments.modules.biometrics.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class FingerprintAwarenessSwitchActivity extends SimpleSupportFragmentSaldoActivity {


    /**
     * Wraps the caller's bundle under the key extra_bundle. getFragment does not forward it,
     * because the fragment is always created with null arguments.
     */
    public static Intent getStartIntent(Context context, Bundle extras) {
        final Intent intent = new Intent(context, FingerprintAwarenessSwitchActivity.class);
        intent.putExtra("extra_bundle", extras);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The override comes after super.onCreate, so it applies to the transition that opened
        // this activity.
        super.onCreate(savedInstanceState);
        // disable default activity opening animation
        overridePendingTransition(0, 0);
    }

    @Override
    protected Fragment getFragment(Bundle extras) {
        return FingerprintAwarenessSwitchFragment.newInstance(null);
    }

    /**
     * overridePendingTransition must follow super.finish(), because it replaces the animation of
     * the transition that finish just started.
     */
    @Override
    public void finish() {
        super.finish();
        // disable default activity closing animation
        overridePendingTransition(0, 0);
    }
}
