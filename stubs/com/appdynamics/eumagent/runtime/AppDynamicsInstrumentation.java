// Stands in for the AppDynamics EUM agent's Activity lifecycle tracking: nothing is recorded or sent.
package com.appdynamics.eumagent.runtime;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * Every hook here has an empty body, unlike the AppDynamics agent, which records these Activity
 * events.
 */
public final class AppDynamicsInstrumentation {

    private AppDynamicsInstrumentation() {
    }

    public static void trackOnCreate(Activity activity, Bundle savedInstanceState) {
    }

    public static void trackOnStart(Activity activity) {
    }

    public static void trackOnResume(Activity activity) {
    }

    public static void trackOnPause(Activity activity) {
    }

    public static void trackOnStop(Activity activity) {
    }

    public static void trackOnRestart(Activity activity) {
    }

    public static void trackOnDestroy(Activity activity) {
    }

    public static void trackTouchEvent(Activity activity, MotionEvent event) {
    }

    public static void trackConfigurationChanged(Activity activity, Configuration configuration) {
    }
}
