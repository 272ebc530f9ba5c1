/*
 * Combines a local feature toggle with the remote-config list of target names to decide whether
 * the rating prompt may appear.
 */
package util.eligibility

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.shared.apprating.data.AppRatingTarget
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FeatureToggledAppRatingPromptChecker(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val toggleConfig: FeatureToggleChecker,
) {
    /**
     * Because && short-circuits, remote config is not read when the toggle is off. The name check
     * is a substring match.
     */
    fun shouldShowPrompt(target: AppRatingTarget): Boolean =
        toggleConfig.isGoogleNativeAppReviewEnabled() &&
            firebaseRemoteConfig.getString("merc_app_rating_prompt")
                .contains(target.name)
}
