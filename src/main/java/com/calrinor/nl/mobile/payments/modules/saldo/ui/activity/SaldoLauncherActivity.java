/*
 * Entry activity that hosts StartupRouterFragment and lays its content out behind a transparent
 * status bar. getStartIntentClearTask restarts it as the only activity in a fresh task with
 * arguments, as DeviceBindingBaseFlowActivity does for explicit logout. getStartIntent opens it
 * with no flags or arguments.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.StartupRouterFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class SaldoLauncherActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntentClearTask(final Context context, final Bundle argument) {
        final Intent startIntent = new Intent(context, SaldoLauncherActivity.class);
        // addFlags keeps any flags the intent already has, and NEW_TASK with CLEAR_TASK removes
        // every other activity of the task before this one starts.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startIntent.putExtra("extra_bundle", argument);
        return startIntent;
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SaldoLauncherActivity.class);
    }

    @Override
    protected Fragment getFragment(final Bundle bundle) {
        return StartupRouterFragment.newInstance(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarTransparency();
    }

    private void applyStatusBarTransparency() {
        Window window = getWindow();
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content extend under the status bar while
        // keeping the inset values steady.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // FLAG_TRANSLUCENT_STATUS has to be cleared for setStatusBarColor to take effect.
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private void setWindowFlag(final int flag, final boolean on) {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // Only the given bits are set or cleared: with flags 0b0110, flag 0b0100 and on false, the
        // result is 0b0010. setAttributes then applies the new value to the window.
        if (on) {
            winParams.flags |= flag;
        } else {
            winParams.flags &= ~flag;
        }
        window.setAttributes(winParams);
    }
}
