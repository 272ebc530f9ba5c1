package util.binding6

import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcDocumentType
import com.lanlazo.nfc.science.api.models.c_2

/**
 * Empty means no scan to start; LaunchNfcScan carries its inputs.
 */
sealed class NfcScanAction {
    object Empty : NfcScanAction()
    data class LaunchNfcScan(
        val mrz: c_2,
        val selectedIdDocument: NfcDocumentType,
    ) : NfcScanAction()
}
