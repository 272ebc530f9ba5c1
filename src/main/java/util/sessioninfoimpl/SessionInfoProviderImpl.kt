package util.sessioninfoimpl

import util.network.DeviceSessionService
import util.session2.SessionInfoProvider

/**
 * Session facts for analytics, read from the device session on every call. The session's
 * pushToken field carries the bc number, as in SettingsDebitCardsModule.
 */
class SessionInfoProviderImpl(private val sessionManager: DeviceSessionService) : SessionInfoProvider {

    override fun isLoggedIn(): Boolean = sessionManager.hasSessionOpen()

    override fun getBcNumber(): String = sessionManager.session.pushToken
}
