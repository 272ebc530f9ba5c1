// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated holder of the application context.
package com.welrotec.idp.mobile.core;

import android.content.Context;

public final class b {
    private static Context context;

    private b() {
    }

    public static synchronized void a(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static synchronized Context a() {
        return context;
    }
}
