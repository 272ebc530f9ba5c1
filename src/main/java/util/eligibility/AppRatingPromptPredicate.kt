/*
 * Adapts the app-rating eligibility rule to java.util.function.Predicate by checking whether a
 * remote-config string mentions the target's name.
 */
package util.eligibility

import com.calrinor.nl.mobile.payments.shared.apprating.data.AppRatingTarget
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.function.Predicate

class AppRatingPromptPredicate(private val firebaseRemoteConfig: FirebaseRemoteConfig) : Predicate<Any> {

    override fun test(target: Any): Boolean {
        // Any input that is not an AppRatingTarget throws ClassCastException.
        return isEligible(target as AppRatingTarget)
    }

    /**
     * This is a substring match, so a name X also matches a config entry XY.
     */
    fun isEligible(target: AppRatingTarget): Boolean =
        firebaseRemoteConfig.getString("merc_app_rating_prompt")
            .contains(target.name)
}
