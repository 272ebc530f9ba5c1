// Stands in for the AppDynamics EUM agent's InstrumentationCallbacks: the click hook sets the
// listener on the view, as the instrumented code relies on, and records nothing.
package com.appdynamics.eumagent.runtime;

import android.view.View;

public final class InstrumentationCallbacks {

    private InstrumentationCallbacks() {
    }

    public static void setOnClickListenerCalled(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
