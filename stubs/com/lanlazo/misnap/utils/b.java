// Stand-in for a MiSnap SDK helper the code calls by its shortened name b (not served): keeps the screen on.
package com.lanlazo.misnap.utils;

import android.view.Window;
import android.view.WindowManager;

public final class b {
    private b() {
    }

    public static void keepScreenOn(Window window, boolean on) {
        if (on) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
