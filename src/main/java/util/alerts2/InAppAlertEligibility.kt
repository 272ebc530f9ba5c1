package util.alerts2

import com.calrinor.nl.mobile.payments.modules.inappalerts.data.domain.BankMailAlertMessageSubType
import com.calrinor.nl.mobile.payments.shared.ui.biometric.FingerprintManager
import util.manager.AccountStore

/**
 * This class is used to determine if the user should see an in-app alert.
 * It checks the eligibility of the user based on various conditions.
 *
 * @property profilesListManager The AccountStore instance used to manage user profiles.
 * @property fingerprintManager The FingerprintManager instance used to check if the fingerprint is available.
 */
class InAppAlertEligibility(
    private val profilesListManager: AccountStore,
    private val fingerprintManager: FingerprintManager
) {
    /**
     * Determines whether the alert should be shown to the user based on certain conditions.
     *
     * @param bankMailAlertMessageSubType The sub-type of the alert to be shown.
     * @param messageCode The code of the message.
     * @return True if the current profile has no signature and no alert-blocking flag, the user has one profile,
     * fingerprint is available, the message code is not 26 and the sub-type is UNKNOWN. False otherwise.
     */
    fun shouldShowAlert(bankMailAlertMessageSubType: BankMailAlertMessageSubType, messageCode: Int): Boolean {
        // All six checks must hold, and && stops at the first false one, so later checks run only
        // when earlier ones pass. Exactly one account is needed, so zero or several give false.
        // Message code 26 never shows an alert.
        return (
            !profilesListManager.selectedAccount.hasSignature() &&
                !profilesListManager.selectedAccount.blocksAlerts &&
                profilesListManager.accountList.size == 1 &&
                fingerprintManager.isAvailable() &&
                messageCode != 26 &&
                bankMailAlertMessageSubType == BankMailAlertMessageSubType.UNKNOWN
            )
    }
}
