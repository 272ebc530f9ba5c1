package util.featuretoggle

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggles
import com.calrinor.nl.mobile.payments.core.featuretoggle.ReadyForProductionState
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Implementation of [FeatureToggleChecker]'s that defines the contract of the Feature toggle
 *
 * @property firebaseRemoteConfig [FirebaseRemoteConfig] instance
 */

class RemoteConfigToggleChecker(
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : FeatureToggleChecker {

    override fun isEnabled(toggle: FeatureToggles): Boolean {
        // Only toggles in ReadyForProductionState consult Remote Config; every other state returns
        // false whatever Firebase holds for the key.
        return toggle.state is ReadyForProductionState &&
                firebaseRemoteConfig.getBoolean(toggle.state.firebaseKey)
    }
}
