/*
 * Declares navigation from a Fragment through the NFC scan flow: start a scan, optionally for a
 * document type, show error or success, cancel or dismiss.
 */
package util.deviceBindingIdnv

import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcDocumentType

internal interface DeviceBindingNavigator {
    fun startNfcScan(fragment: Fragment)
    fun startNfcScanForDocument(fragment: Fragment, documentType: NfcDocumentType?)
    fun showNfcError(fragment: Fragment)
    fun showNfcSuccess(fragment: Fragment)
    fun onNfcCancel(fragment: Fragment)
    fun onNfcDismiss(fragment: Fragment)
}
