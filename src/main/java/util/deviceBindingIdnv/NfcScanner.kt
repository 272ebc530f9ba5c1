/*
 * Declares one entry point for launching an NFC document scan from a host fragment, given the MRZ
 * record, document type, request code and a result callback.
 */
package util.deviceBindingIdnv

import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcDocumentType
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcScanCallback
import com.lanlazo.nfc.science.api.models.MrzRecord

internal interface NfcScanner {
    fun launchNfcScan(
        mrz: MrzRecord,
        selectedIdDocument: NfcDocumentType,
        hostFragment: Fragment,
        requestCode: Int,
        nfcScanResultHandler: NfcScanCallback
    )
}
