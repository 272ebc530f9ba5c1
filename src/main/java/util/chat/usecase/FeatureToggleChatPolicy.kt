/*
 * Chat availability policy whose feature check reads the chat toggle from FeatureToggleChecker;
 * whitelisting and session lookup stay in the base class.
 */
package util.chat.usecase

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import util.text2.Translations
import util.network.DeviceSessionService

class FeatureToggleChatPolicy(
    private val toggleConfig: FeatureToggleChecker,
    functionalitiesDbManager: Translations,
    sessionManager: DeviceSessionService
) : ChatAvailabilityPolicy(functionalitiesDbManager, sessionManager) {
    override fun isFeatureEnabled(): Boolean = toggleConfig.isChat()
}
