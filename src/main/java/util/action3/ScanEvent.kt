/*
 * Sealed event set for a document scan flow mixing camera capture, NFC reading and navigation
 * signals. Data subclasses carry scan results or errors, and objects are singletons compared by
 * identity.
 */
package util.action3

import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcResult
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcScanErrorTypes
import com.lanlazo.nfc.science.api.models.MrzRecord

sealed class ScanEvent {
    object Back : ScanEvent()
    object Capture : ScanEvent()
    object Continue : ScanEvent()
    object Retry : ScanEvent()
    object Error : ScanEvent()
    object Finish : ScanEvent()
    data class InitScan(val data: RegistrationValue) : ScanEvent()
    object Help : ScanEvent()
    object Idle : ScanEvent()
    object Done : ScanEvent()
    /**
     * Wraps the thrown exception so a failed camera scan reaches handlers as an ordinary event.
     */
    data class MitekScanError(val e: Exception) : ScanEvent()
    /**
     * mrz may be null, so handlers cannot assume a machine-readable zone was read alongside the
     * encoded image.
     */
    data class MitekScanned(
        val encodedImage: String,
        val mrz: MrzRecord?,
        val hasNfc: Boolean,
    ) : ScanEvent()

    object Manual : ScanEvent()
    data class NfcScanError(val error: NfcScanErrorTypes) : ScanEvent()
    data class NfcScanned(val nfcResult: NfcResult) : ScanEvent()
    object Pause : ScanEvent()

    object Quit : ScanEvent()
    object Reset : ScanEvent()
    object Skip : ScanEvent()
    object Rescan : ScanEvent()
}
