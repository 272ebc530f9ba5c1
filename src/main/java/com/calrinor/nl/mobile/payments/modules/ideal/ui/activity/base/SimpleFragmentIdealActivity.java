/*
 * Base activity for iDEAL screens that gets its state-restoration and interaction-timeout helpers
 * from Koin under iDEAL-specific qualifiers. It passes a timer expiry on to one registered
 * listener. onCreate resolves the timeout manager right after the superclass call. onTimerExpired
 * forwards to the listener that was set most recently and does nothing while none is set.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.base;

import android.os.Bundle;

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity;

import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import util.manager.SavedStateHandler;
import util.interaction.InteractionTimeoutHost;
import util.timer.TimerControl;
import util.timer.TimerListener;

public abstract class SimpleFragmentIdealActivity extends SimpleSupportFragmentActivity implements InteractionTimeoutHost {

    /**
     * Holds a single listener: setInteractionTimeoutListener replaces it, and setting null stops
     * forwarding.
     */
    private TimerListener mListener;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate ( savedInstanceState );

        // Resolve the timeout manager up front
        getInteractionTimeoutManager ( );
    }

    @Override
    protected SavedStateHandler getStateRestorationManager()
    {
        return KoinJavaComponent.get(SavedStateHandler.class, QualifierKt.named("ideal_staterestoration_manager"));
    }

    @Override
    protected TimerControl getInteractionTimeoutManager() {
        return KoinJavaComponent.get(TimerControl.class, QualifierKt.named("ideal_timeout_manager"));
    }

    @Override
    public void onTimerExpired(){
        if (mListener != null)
            mListener.onTimerExpired ( );
    }

    @Override
    public void setInteractionTimeoutListener(final TimerListener inTimerListener){
        this.mListener = inTimerListener;
    }
}
