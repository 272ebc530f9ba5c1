/*
 * Returns true whenever the isMutationOverview toggle is on; otherwise it returns true only when
 * the session's pushToken appears in a comma-separated list read from translations.
 */
package util.jc

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import util.network.DeviceSessionService
import util.text2.Translations

class WhitelistedBcChecker(
    private val toggleConfig: FeatureToggleChecker,
    private val functionalitiesDbManagerImpl: Translations,
    private val sessionManager: DeviceSessionService
) {
    fun isWhitelisted(): Boolean {
        // A missing string yields an empty list, and entries are not trimmed: "a, b" holds " b",
        // so a token must match an entry exactly.
        val bcList =
            functionalitiesDbManagerImpl.getCurrentLanguageString("MB_PAYMENTS_MUTATIONS_OVERVIEW_NEW_WHITELISTED_BC_NUMBER")
                ?.split(",") ?: emptyList()
        return if (toggleConfig.isMutationOverview())
            true
        else
            bcList.contains(sessionManager.getSession()?.pushToken)
    }

    private companion object
}
