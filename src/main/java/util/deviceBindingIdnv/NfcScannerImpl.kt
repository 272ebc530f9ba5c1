package util.deviceBindingIdnv

import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.modules.scannfc.NfcScanFragment
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcDocumentType
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcScanCallback
import com.lanlazo.nfc.science.api.models.MrzRecord

/**
 * Adds nothing of its own: every argument goes straight to NfcScanFragment.launchNfcScan, with the
 * document type passed as idType and the handler as nfcScanResult.
 */
internal class NfcScannerImpl : NfcScanner {

    override fun launchNfcScan(
        mrz: MrzRecord,
        selectedIdDocument: NfcDocumentType,
        hostFragment: Fragment,
        requestCode: Int,
        nfcScanResultHandler: NfcScanCallback
    ) {
        NfcScanFragment.launchNfcScan(
            mrz = mrz,
            idType = selectedIdDocument,
            hostFragment = hostFragment,
            requestCode = requestCode,
            nfcScanResult = nfcScanResultHandler
        )
    }
}
