/*
 * Reports whether the consent redesign toggle is on, as answered by the injected
 * FeatureToggleChecker.
 */
package util.abs

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker

class ConsentFeatureToggle(
    private val toggleConfig: FeatureToggleChecker,
) {
    fun isEnabled(): Boolean {
        return toggleConfig.isConsentRedesign()
    }
}
