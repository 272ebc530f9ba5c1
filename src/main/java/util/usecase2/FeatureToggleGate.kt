/*
 * Reports one feature flag by delegating each call to isMutationBalanceGraph on the injected
 * checker.
 */
package util.usecase2

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker

class FeatureToggleGate(
    private val toggleConfig: FeatureToggleChecker,
) {
    fun isEnabled(): Boolean = toggleConfig.isMutationBalanceGraph()
}
