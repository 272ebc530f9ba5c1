/*
 * Creates a ServiceHelper at construction when the remote-config flag android_csd_enabled is true,
 * then starts it. The helper receives the application context, a base URL built from the
 * configured server host, a raw certificates resource, the SECRET constant and the installation
 * id. Throwables raised inside either try block are recorded to Crashlytics instead of
 * propagating.
 */
package util.security

import android.content.Context
import c.a.ServiceHelper
import com.calrinor.nl.mobile.payments.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import util.config2.AppConfig
import util.device5.AppInstallation
import util.marker.ModuleMarker

class CsdServiceManager(appContext: Context,
                        private val serverInfoProvider: AppConfig,
                        private val firebaseRemoteConfig: FirebaseRemoteConfig) : ModuleMarker {

    companion object {
        private const val SECRET = "CSD_APP_ID_PLACEHOLDER"
    }

    /**
     * Stays null if the flag was off or init threw, and then startService has nothing to start.
     */
    private var service: ServiceHelper? = null

    init {
        // Fetched before the try block, so it is requested even when the flag is off.
        val installationId = AppInstallation.getInstallationId(appContext)
        try {
            if (firebaseRemoteConfig.getBoolean("android_csd_enabled")) {
                service = ServiceHelper.init(
                        appContext,
                        buildBaseUrl(),
                        R.raw.trusted_certificates_android,
                        SECRET,
                        installationId
                )
                startService()
            }
        } catch (ex: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    private fun buildBaseUrl() = "https://${serverInfoProvider.serverHost}/crd/a/"

    fun startService() {
        try {
            // The flag is read again on every call, so it is checked at construction and at each
            // later start.
            if (firebaseRemoteConfig.getBoolean("android_csd_enabled")) {
                service?.startPSService()
            }
        } catch (ex: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }
}
