/*
 * Decides whether to offer fingerprint onboarding by asking the in-app alert eligibility check,
 * using an UNKNOWN alert subtype and the current SDK version. When the user is eligible the result
 * is Success; otherwise it is a Failure carrying a client-type ServerDataException.
 */
package util.dashboard2

import com.calrinor.nl.mobile.payments.modules.inappalerts.data.domain.BankMailAlertMessageSubType
import com.calrinor.nl.mobile.payments.shared.ui.biometric.FingerprintManager
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.alerts2.InAppAlertEligibility
import util.manager.AccountStore
import util.reload.Result

/**
 * Succeeds when the fingerprint onboarding may be offered, by the same rules as the in-app alert.
 */
class ShouldShowFingerprintOnboardingUseCase(
    private val currentSdkVersion: Int,
    private val accountStore: AccountStore,
    private val fingerprintManager: FingerprintManager
) {
    /**
     * A new eligibility check is built on each call, so it reads the account and fingerprint state
     * as it is at that moment.
     */
    fun execute(): Result<Unit> =
        if (InAppAlertEligibility(accountStore, fingerprintManager)
                .shouldShowAlert(BankMailAlertMessageSubType.UNKNOWN, currentSdkVersion))
            Result.Success(Unit)
        else
            Result.Failure(ServerDataException(IceException.IceExceptionType.CLIENT, "No fingerprint onboarding needed"))
}
