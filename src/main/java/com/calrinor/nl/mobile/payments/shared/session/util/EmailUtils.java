/*
 * Lists the mail apps the app recognises by Android package name and builds a lookup from package
 * name to constant. getMapByPackage fills the map on its first call and returns that same map on
 * every later call.
 */
package com.calrinor.nl.mobile.payments.shared.session.util;

import java.util.HashMap;
import java.util.Map;

public class EmailUtils {

    public enum EmailSupportedApps {

        GMAIL("com.google.android.gm"),
        HTCMAIL("com.htc.android.mail"),
        EMAIL("com.android.email"),
        OUTLOOK("com.microsoft.office.outlook");

        public final String packageName;

        private EmailSupportedApps(String packageName) {
            this.packageName = packageName;
        }

        private static Map<String, EmailSupportedApps> mMap;

        /**
         * synchronized on the enum class, so concurrent first calls build the map only once.
         * Callers get the shared HashMap itself, and any change they make is seen by every later
         * caller.
         */
        public static synchronized Map<String, EmailSupportedApps> getMapByPackage() {
            if (mMap == null) {
                mMap = new HashMap<>();

                for (int i = 0; i < EmailSupportedApps.values().length; i++) {
                    EmailSupportedApps app = EmailSupportedApps.values()[i];
                    mMap.put(app.packageName, app);
                }
            }

            return mMap;
        }
    }
}
