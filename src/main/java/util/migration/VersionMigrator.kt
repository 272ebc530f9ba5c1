/*
 * Detects a change of installed version code by comparing it with the one saved in the "app_prefs"
 * preferences, then runs migration steps. The new version is saved before migrateFromVersion runs,
 * so a crash during migration does not repeat it on the next start. Listeners run in list order,
 * then the cache cleanup for old versions. A missing package entry is only logged.
 */
package util.migration

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.edit
import util.log.Logger
import java.io.File

public class VersionMigrator public constructor(
    private val migrationListeners: List<MigrationListener> = emptyList()
) {

    public fun migrate(applicationContext: Context) {
        try {
            val pInfo = applicationContext
                .packageManager
                .getPackageInfo(applicationContext.packageName, 0)

            val versionCode = pInfo.versionCode
            val sharedPreferences =
                applicationContext.getSharedPreferences(MIGRATION_PREFERENCES_KEY, Context.MODE_PRIVATE)
            // First install or cleared data yields -1, so migration also runs on first launch.
            val savedVersion = sharedPreferences.getInt(SAVED_VERSION_KEY, MIGRATION_UNDEFINED)

            if (savedVersion != versionCode) {
                sharedPreferences.edit {
                    putInt(SAVED_VERSION_KEY, versionCode)
                }
                migrateFromVersion(applicationContext, savedVersion)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.logStackTrace(e)
        }
    }

    private fun migrateFromVersion(applicationContext: Context, oldVersion: Int) {
        migrationListeners.forEach {
            it.onMigrate()
        }
        // Example: a saved version of 50, or the default -1, clears the cache; 51 or higher skips
        // it.
        if (oldVersion < 51) {
            // Clean up temp files!
            try {
                // Deletes the entries inside the cache directory, not the directory itself;
                // listFiles returns null when it cannot be read.
                File(applicationContext.cacheDir.path).listFiles()?.forEach { it.deleteRecursively() }
            } catch (ignored: Throwable) {
                // Cache cleanup failures are ignored.
            }
        }
    }

    private companion object {
        private const val MIGRATION_PREFERENCES_KEY = "app_prefs"
        private const val SAVED_VERSION_KEY = "application_version"
        private const val MIGRATION_UNDEFINED = -1
    }
}
