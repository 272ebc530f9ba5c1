package com.calrinor.nl.mobile.payments.ui.activity.main;

import android.content.Intent;

import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity;
import com.calrinor.nl.mobile.payments.shared.ui.activity.AbstractSplashActivity;

/**
 * Launcher screen of the app; when the splash time is up it opens the start screen.
 */
public class SplashActivity extends AbstractSplashActivity {

    @Override
    protected Intent getNextIntent() {
        return SaldoLauncherActivity.getStartIntent(this);
    }
}
