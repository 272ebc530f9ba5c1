/*
 * Shows a fixed splash layout and, once the activity has stayed resumed for the subclass's
 * duration, starts the subclass-supplied next intent, finishes itself and cross-fades. onResume
 * arms a delayed runnable on a Handler. onPause disarms it by clearing the visibility flag and
 * removing every pending callback, so leaving the screen early cancels the transition and
 * returning restarts the full wait. The other lifecycle overrides only report each event to the
 * AppDynamics agent before delegating to the framework.
 */
package com.calrinor.nl.mobile.payments.shared.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import com.appdynamics.eumagent.runtime.AppDynamicsInstrumentation;

import com.calrinor.nl.mobile.payments.R;

/**
 * Abstract class to standardize splash screens.
 */
public abstract class AbstractSplashActivity extends Activity {

    /**
     * Default wait in milliseconds, returned by getDuration unless a subclass overrides it; 700
     * means the next screen starts 0.7 s after each onResume.
     */
    private static final int SPLASH_DURATION_DEFAULT = 700;

    /** Tracks whether the activity is visible. */
    private volatile boolean activityVisible;
    /**
     * Created on the thread that constructs the activity, so the delayed runnable runs on that
     * thread's looper, the main thread for activities.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppDynamicsInstrumentation.trackOnCreate(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }


    @Override
    protected void onResume() {
        AppDynamicsInstrumentation.trackOnResume(this);
        super.onResume();

        activityVisible = true;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again here so the runnable does nothing unless the activity is still
                // resumed when it fires.
                if (activityVisible) {
                    Intent intent = getNextIntent();
                    startActivity(intent);
                    finish();
                    // Called right after finish so the fade pair replaces the default transition
                    // for this start-and-finish.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        }, getDuration());
    }

    @Override
    protected void onPause() {
        AppDynamicsInstrumentation.trackOnPause(this);
        activityVisible = false;
        // A null token removes every callback and message on this handler, cancelling the pending
        // transition; the next onResume posts a fresh one with the full duration.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AppDynamicsInstrumentation.trackTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Used to specify that duration of the splash screen.
     *
     * @return the duration of the splash screen in milliseconds.
     */
    protected int getDuration() {
        return SPLASH_DURATION_DEFAULT;
    }

    /**
     * Used to assemble the next intent to launch when the splash screen timer expires.
     *
     * @return the next intent to launch when the timer expires.
     */
    protected abstract Intent getNextIntent();

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        AppDynamicsInstrumentation.trackConfigurationChanged(this, configuration);
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onDestroy() {
        AppDynamicsInstrumentation.trackOnDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        AppDynamicsInstrumentation.trackOnRestart(this);
        super.onRestart();
    }

    @Override
    protected void onStart() {
        AppDynamicsInstrumentation.trackOnStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        AppDynamicsInstrumentation.trackOnStop(this);
        super.onStop();
    }
}
