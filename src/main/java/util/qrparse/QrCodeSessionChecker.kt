/*
 * Maps a scanned QR model to a SessionState by comparing the tool id in OOB signing codes with the
 * stored profiles. Non-OOB codes are Verified at once, and OOB codes with no profiles are Locked.
 * Otherwise the selected account is checked first, and only then the whole account list. An id is
 * compared two ways: as is against the profile's shortKey, and by its last "_" segment against
 * baseNumber zero-padded to ten digits.
 */
package util.qrparse

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionState
import util.manager.AccountStore
import util.qr.QrSigningDetails
import util.qrlogin.validate.OobSigningQrValidator
import java.util.Locale

class QrCodeSessionChecker(
    private val profileManager: AccountStore,
    private val qrSigningOobModelValidator: OobSigningQrValidator
) : SigningQrHandler {
    override fun handle(qrScannedModel: QrCodeScannedModel): SessionState {
        return if (!qrSigningOobModelValidator.isOobSigningCode(qrScannedModel)) {
            SessionState.LoggedIn.Verified
        } else {
            if (!profileManager.hasProfiles()) {
                return SessionState.LoggedIn.Locked
            }

            // The validator having accepted an OOB signing code is what lets qrResult be cast to
            // QrSigningDetails here.
            val qrSigningDetails =
                qrScannedModel.qrResult as QrSigningDetails


            // This branch runs when the id differs from both forms of the selected account. If it
            // equals the selected account, the result depends on that account's sessionToken: null
            // or empty gives Expired, otherwise LoggedOut.
            if (qrSigningDetails.toolID!!.matchesProfile(profileManager.selectedAccount)) {
                findMatchingProfile(qrSigningDetails.toolID!!)
            } else if (!profileManager.selectedAccount.hasNonEmptyToolId()){
                SessionState.LoggedIn.Expired
            }
            else {
                SessionState.LoggedOut
            }



        }
    }

    private fun UserProfile.hasNonEmptyToolId(): Boolean {
        return !this.sessionToken.isNullOrEmpty()
    }


    /**
     * Searches for any account whose shortKey or padded baseNumber equals the id. A hit gives
     * Pending, and none gives Locked.
     */
    private fun findMatchingProfile(toolId: String): SessionState {
        val notMatchingFound = profileManager.accountList.find { item ->
            !toolId.matchesProfile(item)
        }

        return if (notMatchingFound!=null){
            SessionState.LoggedIn.Pending
        }else{
            SessionState.LoggedIn.Locked
        }
    }

    // true when the tool id equals neither form of the profile's tool id
    private fun String.matchesProfile(userProfile: UserProfile): Boolean {
        val shortKey = userProfile.shortKey

        return !isSameString(this, shortKey) && !matchesLastSegment(
            this,
            userProfile.baseNumber.formatToolId(),
        )
    }

    private fun isSameString(one: String?, other: String?): Boolean {
        return one == other
    }

    /**
     * Takes the part after the last "_" ("abc_0000012345" gives "0000012345"); an id without "_"
     * is compared whole.
     */
    private fun matchesLastSegment(one: String?, other: String?): Boolean {
        val segmentedToolId = one?.split("_")?.last()

        return isSameString(segmentedToolId, other)
    }

    private fun Long.formatToolId(): String {
        val locale = Locale.US
        // Pads with zeros to ten digits under Locale.US, so the digits stay ASCII; for example,
        // 12345 becomes "0000012345".
        val paddedToolId = "%010d".format(locale, this)

        return "${paddedToolId}"
    }

}
