package util.remoteconfig

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleResources
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import util.log.Logger

/**
 * Fetches the remote config values from Firebase.
 *
 * When the fetch is called the config settings are applied and the default values are set
 * to the given resource.
 */
class RemoteConfigFetcher(
    private val remoteConfig: FirebaseRemoteConfig
) {

    /**
     * Fetch the latest values from firebase.
     * Values are updated async; the result is only logged.
     */
    fun fetch() {
        // Fetches within 3600 seconds of the last successful one are served from the Firebase
        // cache instead of the network.
        val settings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(cacheExpirationInSeconds)
            .build()

        remoteConfig.setConfigSettingsAsync(settings)
        remoteConfig.setDefaultsAsync(FeatureToggleResources.ResourceIds.resourceId)
        remoteConfig.fetchAndActivate().addOnCompleteListener(FetchCompleteListener)
    }

    /**
     * Stateless, so one listener object serves every fetch. The result is only logged: a failure
     * is not retried here.
     */
    private object FetchCompleteListener : OnCompleteListener<Boolean> {
        override fun onComplete(task: Task<Boolean>) {
            if (task.isSuccessful) {
                Logger.debug("Firebase", "Firebase remote config fetch successful")
            } else {
                Logger.error("Firebase", "Firebase remote config fetch failed.")
            }
        }
    }

    companion object {
        /**
         * 60 * 60 = 3600 seconds, one hour.
         */
        private const val cacheExpirationInSeconds = 3600L
    }
}
