/*
 * Resolves a QR scan into a session state from two inputs: the validator's OOB login verdict, and
 * whether the selected account in the AccountStore holds a non-empty session token. A valid code
 * with no token gives LoggedIn.Expired. A valid code with a token gives LoggedOut. An invalid code
 * gives LoggedIn.Verified.
 */
package util.qrparse

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionState
import util.manager.AccountStore
import util.qrlogin.validate.QrOobLoginValidator

public class OobLoginSessionHandler(
    private val qrLoginOobModelValidator: QrOobLoginValidator,
    private val profileManager: AccountStore
) : OobLoginHandler {
    /**
     * Both helper checks ask the validator again. Branches are tried in order, so for a valid code
     * the token check alone picks between the first two states.
     */
    override fun resolve(qrScannedModel: QrCodeScannedModel): SessionState =
        when {
            qrScannedModel.isOobWithoutProfile() ->
                SessionState.LoggedIn.Expired
            qrScannedModel.isOobWithProfile() ->
                SessionState.LoggedOut
            else ->
                SessionState.LoggedIn.Verified
        }

    /**
     * A null token and an empty token both count as having no value.
     */
    private fun UserProfile.hasProfileValue(): Boolean = !this.sessionToken.isNullOrEmpty()

    private fun QrCodeScannedModel.isOobWithoutProfile() = qrLoginOobModelValidator.isOobLoginValid(this) && !profileManager.selectedAccount.hasProfileValue()

    private fun QrCodeScannedModel.isOobWithProfile() = qrLoginOobModelValidator.isOobLoginValid(this) && profileManager.selectedAccount.hasProfileValue()
}
