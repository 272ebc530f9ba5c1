/*
 * Binds the inactivity timer to the application-wide TimerControl registered in Koin and, when it
 * expires, reports this activity to the injected ActivityCallbacks as paused.
 */
package com.calrinor.nl.mobile.payments.shared.ui.activity;

import util.lifecycle.ActivityCallbacks;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import util.timer.TimerControl;

public abstract class SimpleSupportFragmentSaldoActivity extends SimpleSupportFragmentActivity {

    @Override
    protected TimerControl getInteractionTimeoutManager() {
        return KoinJavaComponent.get(TimerControl.class, QualifierKt.named("application_timeout_manager"));
    }

    @Override
    public void onTimerExpired() {
        ActivityCallbacks callbacks = KoinJavaComponent.get(ActivityCallbacks.class);
        callbacks.onActivityPaused(this);
    }
}
