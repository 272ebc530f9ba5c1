/*
 * Shows an AnchoredTooltipFragment placed by a screen rectangle and showing a message. It is
 * animated in with tooltip_enter, animated out with tooltip_exit, and closed on any configuration
 * change it receives.
 */
package com.calrinor.nl.mobile.payments.shared.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.ui.fragment.AnchoredTooltipFragment;

import com.calrinor.nl.mobile.payments.R;

/**
 * Activity that hosts the tool tip
 *
 */
public class TooltipActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle extraArgs, Rect position,
            String message) {
        Intent intent = new Intent(context, TooltipActivity.class);

        // The rectangle and message are added to the caller's bundle, which travels under
        // EXTRA_BUNDLE to getFragment.
        extraArgs = AnchoredTooltipFragment.putArguments(extraArgs, position, message);
        intent.putExtra(EXTRA_BUNDLE, extraArgs);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle extraArgs) {
        return AnchoredTooltipFragment.newInstance(extraArgs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.tooltip_enter, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation applies to this closing; no enter
        // animation is set for the screen beneath.
        overridePendingTransition(0, R.anim.tooltip_exit);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The rectangle was captured when the intent was built and is never recomputed, so the
        // tooltip closes here instead of being repositioned.
        super.onConfigurationChanged(newConfig);
        // close the tooltip
        finish();
    }
}
