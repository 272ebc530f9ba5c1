/*
 * Shows a tooltip fragment in its own activity, which fades in on opening and fades out on
 * closing. newIntent turns the caller's extras, the focus Rect and the tooltip text into one
 * arguments Bundle through TooltipFragment.createArguments and stores it under "extra_bundle".
 * createFragment builds the TooltipFragment from the Bundle it is given.
 */
package com.calrinor.nl.mobile.payments.core.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.ui.fragment.TooltipFragment;

public class TooltipActivity extends SingleFragmentActivity {
    public static Intent newIntent(Context packageContext, Bundle extraBundle, Rect focusBounds, String tooltipText) {
        Intent intent = new Intent(packageContext, TooltipActivity.class);
        Bundle bundle = TooltipFragment.createArguments(extraBundle, focusBounds, tooltipText);
        intent.putExtra("extra_bundle", bundle);
        return intent;
    }

    @Override
    protected Fragment createFragment(Bundle extra) {
        return TooltipFragment.newInstance(extra);
    }

    @Override
    public void finish() {
        // An enter animation of 0 leaves the activity underneath still while this one fades out.
        super.finish();

        //Activity exit animation
        overridePendingTransition(0, R.anim.fade_out_fast);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The framework only calls this for changes that the manifest lets the activity handle
        // itself. The focus Rect passed to newIntent is fixed at launch and is not recomputed, so
        // the tooltip closes instead of being redrawn for the new configuration.
        super.onConfigurationChanged(newConfig);

        //Close the tooltip on configuration changes
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Activity enter animations
        overridePendingTransition(R.anim.fade_in_fast, 0);
    }
}
