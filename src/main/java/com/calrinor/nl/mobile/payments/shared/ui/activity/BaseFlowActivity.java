/*
 * Invisible trampoline that launches the Intent passed in its extras and finishes once control
 * comes back to it. onCreate hides the window and starts the wrapped intent. onPause marks the
 * activity for finishing and the next onResume finishes it, so the first resume after creation
 * survives but the one after returning from the launched screen does not. The paused flag is also
 * written into the instance-state bundle, so a recreated instance skips relaunching and finishes
 * on its first resume. onNewIntent instead finishes at once with the result code carried in the
 * incoming intent.
 */
package com.calrinor.nl.mobile.payments.shared.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.appdynamics.eumagent.runtime.AppDynamicsInstrumentation;

public abstract class BaseFlowActivity extends Activity {

    public static final String EXTRA_RESULT = "extra_result";

    protected static String EXTRA_NEXT_ACTIVITY_INTENT = "next_activity_intent";
    protected static final String BUNDLE_WAS_PAUSED = "bundle_was_paused";
    private boolean needToFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppDynamicsInstrumentation.trackOnCreate(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        // Make it invisible
        setVisible(false);
        // check for paused state
        if (savedInstanceState != null) {
            // Every saved bundle has this flag set to true, so a restored instance never starts
            // the next intent a second time.
            needToFinish = savedInstanceState.getBoolean(BUNDLE_WAS_PAUSED, false);
        } else {
            needToFinish = false;
        }
        // if the paused state is not set, check if we have a next activity to start
        if (!needToFinish && getIntent().getExtras() != null) {
            // Read with the untyped Bundle get and cast; a missing key gives null and nothing is
            // started.
            Intent intent = (Intent) getIntent().getExtras().get(EXTRA_NEXT_ACTIVITY_INTENT);
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onPause() {
        AppDynamicsInstrumentation.trackOnPause(this);
        super.onPause();
        // From here on the next onResume finishes the activity: create, resume (stays), launched
        // screen covers it, pause sets true, user returns, resume finishes.
        needToFinish = true;
    }

    @Override
    protected void onResume() {
        AppDynamicsInstrumentation.trackOnResume(this);
        super.onResume();

        if (needToFinish) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(BUNDLE_WAS_PAUSED, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleMainAction(intent);
    }

    protected void handleMainAction(Intent intent) {
        // The result code comes from EXTRA_RESULT, defaulting to RESULT_CANCELED, and the whole
        // incoming intent is returned as result data.
        setResult(intent.getIntExtra(EXTRA_RESULT, RESULT_CANCELED), intent);
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AppDynamicsInstrumentation.trackTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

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
