/*
 * Derives the test variant from a feature toggle each time resolveVariant is called. A disabled
 * toggle gives VARIANT_A and an enabled one gives VARIANT_B, and nothing is cached between calls.
 */
package com.calrinor.nl.mobile.payments.modules.mocca.abTest

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker

class MoccaShowFullListVariantProvider(private val toggleConfig: FeatureToggleChecker) {
    fun resolveVariant(): MoccaShowFullListTestVariant {
        return when (toggleConfig.isMoccaShowFullList()) {
            false -> {
                MoccaShowFullListTestVariant.VARIANT_A
            }
            true -> {
                MoccaShowFullListTestVariant.VARIANT_B
            }
        }
    }
}
