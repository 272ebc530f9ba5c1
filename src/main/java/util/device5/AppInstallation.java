/*
 * Reads this app's own package metadata and keeps a random per-installation identifier in the
 * default shared preferences. getVersionName goes through getPackageInfo, which turns a missing
 * package into an unchecked exception. getInstallationId reads the stored id and, only when none
 * exists, generates a random UUID string and writes it back, so later calls return the same value
 * until the preferences are cleared.
 */
package util.device5;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.util.UUID;

public final class AppInstallation {
    /**
     * Looks up this app's own package with no extra flags; NameNotFoundException is wrapped in a
     * RuntimeException, so callers need no checked handling.
     */
    public static PackageInfo getPackageInfo(Context agent) {
        String packageName = agent.getPackageName();
        try {
            return agent.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Not found package for name " + packageName, e);
        }
    }

    public static String getVersionName(Context agent) {
        PackageInfo packageInfo = getPackageInfo(agent);
        return packageInfo.versionName;
    }

    public static String getInstallationId(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String id = readInstallationId(sharedPreferences);
        // getString returns the null default when nothing is stored yet, which is the only case
        // that creates an id.
        if (id == null) {
            id = generateId();
            storeInstallationId(sharedPreferences, id);
        }
        return id;
    }

    private static String generateId() {
        return UUID.randomUUID().toString();
    }

    private static String readInstallationId(SharedPreferences sharedPreferences) {
        return sharedPreferences.getString("KEY_INSTALLATION_ID", null);
    }

    private static void storeInstallationId(SharedPreferences sharedPreferences, String id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("KEY_INSTALLATION_ID", id);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate second call already reads the same id.
        editor.apply();
    }
}
