// Stands in for the AppDynamics EUM agent's bytecode-injected hooks (the agent's runtime class c).
// The listener hooks set the listener on the view, as the instrumented code relies on; the Activity
// lifecycle hooks record nothing.
package com.appdynamics.eumagent.runtime;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

public final class c_2 {

    private c_2() {
    }

    public static void a(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void a(AdapterView<?> view, AdapterView.OnItemClickListener listener) {
        view.setOnItemClickListener(listener);
    }

    public static void a(View view, View.OnFocusChangeListener listener) {
        view.setOnFocusChangeListener(listener);
    }

    /** onCreate */
    public static void a(Activity activity, Bundle savedInstanceState) {
    }

    /** onStart */
    public static void a(Activity activity) {
    }

    /** dispatchTouchEvent */
    public static void a(Activity activity, MotionEvent event) {
    }

    /** onConfigurationChanged */
    public static void a(Activity activity, Configuration configuration) {
    }

    /** onResume */
    public static void b(Activity activity) {
    }

    /** onPause */
    public static void c(Activity activity) {
    }

    /** onStop */
    public static void d(Activity activity) {
    }

    /** onDestroy */
    public static void e(Activity activity) {
    }

    /** onRestart */
    public static void f(Activity activity) {
    }
}
