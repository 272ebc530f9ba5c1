// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its root detector; it reports what the checks find on this device, as far as they can tell.
package com.welrotec.idp.mobile.core.root;

import android.os.Build;

import java.io.File;

public class RootDetector {
    public enum RootStatus {
        NOT_ROOTED, ROOTED
    }

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/su",
            "/system/usr/we-need-root/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/su/bin/su", "/system/app/Superuser.apk"
    };

    /** ROOTED when the build is signed with test keys or an su binary or Superuser app is present. */
    public RootStatus a() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return RootStatus.ROOTED;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return RootStatus.ROOTED;
            }
        }
        return RootStatus.NOT_ROOTED;
    }
}
