// Stand-in for the capture SDK's screen helper, called by its shortened name b (not served): keeps the
// screen on, or lets it sleep again, for the window of a running scan.
package com.lanlazo.misnap.utils;

import android.view.Window;
import android.view.WindowManager;

public class b {
    public static void keepScreenOn(Window window, boolean keepOn) {
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
