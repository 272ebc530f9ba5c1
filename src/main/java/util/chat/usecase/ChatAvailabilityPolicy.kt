package util.chat.usecase

import util.text2.Translations
import util.network.DeviceSessionService

/**
 * Subclasses supply only the feature flag. The whitelist check is shared.
 */
abstract class ChatAvailabilityPolicy(
    private val functionalitiesDbManager: Translations,
    private val sessionManager: DeviceSessionService
) {
    // Chat is available for whitelisted BC numbers or when the feature itself is enabled.
    fun isChatAvailable(): Boolean {
        // Entries are compared verbatim, so spaces after commas become part of a number. A missing
        // value leaves only the feature flag.
        val whitelistedBcNumbers = functionalitiesDbManager.getCurrentLanguageString("AA_APP_CHAT_IN_APP_BC_NUMBER_WHITELISTED")
            ?.split(",") ?: emptyList()
        return whitelistedBcNumbers.contains(sessionManager.getSession()?.pushToken) || isFeatureEnabled()
    }

    abstract fun isFeatureEnabled(): Boolean

    private companion object
}
