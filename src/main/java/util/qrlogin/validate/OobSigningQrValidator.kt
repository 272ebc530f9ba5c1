/*
 * Decides whether a scanned QR model is an OOB signing code. The type must be OOB_SIGNING, and the
 * toolID of its QrSigningDetails result must fully match one of three digit patterns. A null model
 * yields false.
 */
package util.qrlogin.validate

import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import util.qr.QrSigningDetails

public class OobSigningQrValidator {
    /**
     * Ten digits, an underscore, then two digits, e.g. "0123456789_05".
     */
    private val signingCodePattern = Regex("\\d{10}_\\d{2}")

    /**
     * Ten digits followed by a bare underscore, e.g. "0123456789_".
     */
    private val signingPrefixPattern = Regex("\\d{10}_")

    /**
     * Exactly ten digits, e.g. "0123456789".
     */
    private val accountNumberPattern = Regex("\\d{10}")

    public fun isOobSigningCode(qrScannedModel: QrCodeScannedModel?): Boolean =
        if (qrScannedModel != null) {
            val data = qrScannedModel.qrResult as QrSigningDetails
            val signingCode = data.toolID
            isOobSigningType(qrScannedModel) && isValidSigningPayload(signingCode)
        } else {
            false
        }

    private fun isOobSigningType(qrScannedModel: QrCodeScannedModel): Boolean =
        qrScannedModel.qrCodeType == QrCodeScannedModel.QrCodeType.OOB_SIGNING

    private fun isValidSigningPayload(signingCode: String?): Boolean =
        if (signingCode != null) {
            // matches needs the whole string to fit, so "0123456789_5", with one trailing digit,
            // fails all three patterns.
            signingCodePattern.matches(signingCode) ||
                accountNumberPattern.matches(signingCode) ||
                signingPrefixPattern.matches(signingCode)
        } else {
            false
        }
}
