/*
 * Reports the feature as enabled exactly when isSavingsMutationOverview() on the injected checker
 * returns true.
 */
package util.jc

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker

class ContractFeatureToggle(private val toggleConfig: FeatureToggleChecker) {

    fun isEnabled(): Boolean = toggleConfig.isSavingsMutationOverview()
}
