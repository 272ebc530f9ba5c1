package util.emergencycash

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import util.manager.AccountStore
import util.text2.Translations

class EmergencyCashEligibility(
    private val toggleConfig: FeatureToggleChecker,
    private val functionalitiesDbManager: Translations,
    private val profilesListManager: AccountStore,
) {
    /** Allowed when the toggle is on, otherwise only for a selected profile on the comma separated whitelist. */
    fun isEmergencyCashAllowed(): Boolean {
        val emergencyCashValue = functionalitiesDbManager.getCurrentLanguageString(
            "MB_PAYMENTS_EMERGENCY_CASH_NEW_WHITELISTED_BC_NUMBER"
        )
        // A missing string gives an empty list, so only the toggle can allow. Entries are not
        // trimmed: "a, b" lists " b", not "b".
        val whitelist = emergencyCashValue?.split(",").orEmpty()
        // A null selected account never matches.
        return toggleConfig.isGeldmaatQr() || whitelist.contains(profilesListManager.selectedAccount?.hashHex)
    }

    companion object
}
