/*
 * Chat availability rule for mortgages. Its feature check comes from the isMortgagesChat toggle,
 * and the translations and session service are handed unchanged to ChatAvailabilityPolicy.
 */
package util.chat.usecase

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import util.network.DeviceSessionService
import util.text2.Translations

internal class MortgagesChatFunctionality(
    private val toggleConfig: FeatureToggleChecker,
    functionalitiesDbManager: Translations,
    sessionManager: DeviceSessionService
) : ChatAvailabilityPolicy(
    functionalitiesDbManager = functionalitiesDbManager,
    sessionManager = sessionManager
) {

    /**
     * This override is the only thing that sets this class apart from its parent policy.
     */
    override fun isFeatureEnabled() = toggleConfig.isMortgagesChat()
}
