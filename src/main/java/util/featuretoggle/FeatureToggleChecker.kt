package util.featuretoggle

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggles

/**
 * Interface that defines the feature toggle checker contract.
 */
interface FeatureToggleChecker {

    /**
     * Checks is the feature toggle is enabled or not.
     *
     * @param toggle [FeatureToggles] enum indicating the feature.
     *
     * @return Returns true if the toggle is enabled otherwise false.
     */
    fun isEnabled(toggle: FeatureToggles): Boolean
}
