package util.auth2

import android.content.Context
import android.preference.PreferenceManager

/**
 * Every property except isActive is a constant or the constructor's version name, so only the
 * screenshot flag varies between instances.
 */
public open class DefaultAppConfig(private val context: Context, private val appVersionName: String) : AuthSession {
    // Backed by the "screenshots" preference, enabled by default.
    override var isActive: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("screenshots", true)
        set(value) {
            // apply() writes asynchronously, but the getter reads the same in-memory preferences,
            // so a later read already sees the new value.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("screenshots", value).apply()
        }
    override val deviceId: String get() = "MobielBankieren"
    override val token: String get() = appVersionName
    override val refreshToken: String get() = "ANDROID_APP"
    override val expiryTime: Long get() = 5 * 60 * 1000L // five minutes in milliseconds
    override val sessionId: String get() = "Android"
}
