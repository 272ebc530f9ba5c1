/*
 * Contract for turning raw scanned QR text into a model, or null.
 */
package util.qrparse

import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel

public interface QrCodeParser {
    public fun parse(qrCodeInfo: String): QrCodeScannedModel?
}
