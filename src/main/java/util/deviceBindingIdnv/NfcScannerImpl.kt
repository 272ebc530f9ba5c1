package util.deviceBindingIdnv

import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.modules.scannfc.NfcScanFragment
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcDocumentType
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcScanCallback
import com.lanlazo.nfc.science.api.models.MrzRecord

/**
 * Adds nothing of its own: every argument goes straight to NfcScanFragment.attachTo, with the
 * request code passed as the container id.
 */
internal class NfcScannerImpl : NfcScanner {

    override fun launchNfcScan(
        mrz: MrzRecord,
        selectedIdDocument: NfcDocumentType,
        hostFragment: Fragment,
        requestCode: Int,
        nfcScanResultHandler: NfcScanCallback
    ) {
        NfcScanFragment.attachTo(
            mrz = mrz,
            selectedIdDocument = selectedIdDocument,
            hostFragment = hostFragment,
            containerId = requestCode,
            nfcScanResultHandler = nfcScanResultHandler
        )
    }
}
