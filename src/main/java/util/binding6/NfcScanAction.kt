/*
 * Describes an NFC scan request: Empty for none, or LaunchNfcScan with the MRZ record and the
 * selected document type.
 */
package util.binding6

import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcDocumentType
import com.lanlazo.nfc.science.api.models.MrzRecord

sealed class NfcScanAction {
    object Empty : NfcScanAction()
    data class LaunchNfcScan(
        val mrz: MrzRecord,
        val selectedIdDocument: NfcDocumentType,
    ) : NfcScanAction()
}
