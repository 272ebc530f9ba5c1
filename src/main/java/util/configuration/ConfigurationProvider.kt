package util.configuration

import android.content.Context
import com.calrinor.nl.mobile.payments.R
import util.device5.AppVersionProvider

/**
 * What the app tells the disturbance-message service about itself: its name, its installed
 * version and the platform value DisturbanceMessagesApi defaults to.
 */
class ConfigurationProvider(context: Context, appVersionProvider: AppVersionProvider) {
    val appName: String = context.getString(R.string.app_name)
    val appVersion: String = appVersionProvider.versionName
    val platform: String = "Android"
}
