/*
 * Turns a scanned QR string into a QrCodeScannedModel, or null.
 */
package util.qrparse

import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel

interface QrCodeParser2 {
    fun parseQrCode(qrCodeInfo: String): QrCodeScannedModel?
}
