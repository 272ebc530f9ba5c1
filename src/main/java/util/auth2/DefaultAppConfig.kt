package util.auth2

import android.content.Context
import android.preference.PreferenceManager

/**
 * Every property except isScreenshotsBlocked is a constant or the constructor's version name, so only the
 * screenshot flag varies between instances.
 */
public open class DefaultAppConfig(private val context: Context, private val appVersionName: String) : AuthSession {
    // Backed by the "screenshots" preference, enabled by default.
    override fun isScreenshotsBlocked(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean("screenshots", true)
    override fun setScreenshotsBlocked(value: Boolean) {
            // apply() writes asynchronously, but the getter reads the same in-memory preferences,
            // so a later read already sees the new value.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("screenshots", value).apply()
        }
    override fun getDeviceId(): String = "MobielBankieren"
    override fun getToken(): String = appVersionName
    override fun getAppId(): String = "ANDROID_APP"
    override fun getExpiryTime(): Long = 5 * 60 * 1000L // five minutes in milliseconds
    override fun getSessionId(): String = "Android"
}
