/*
 * Every capture goes through deliver, which posts to the main thread and checks that the fragment
 * is still added. It then runs the capture on a new background thread and posts the outcome back
 * to the main thread. documentType is only stored. The four NFC callbacks each start a document
 * capture with a fixed type string, while startNfcScan runs a face capture instead.
 */
package util.deviceBindingIdnv

import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcDocumentType
import com.lanlazo.facialcapture.workflow.FaceCapture
import com.lanlazo.misnap.workflow.DocumentCapture

/**
 * Runs the document and selfie captures the scan screen asks for and hands each picture, Base64
 * encoded, with the MRZ read from it to [listener] once the capture has returned.
 */
internal class DeviceBindingNavigatorImpl(private val listener: MisnapScanListener) : DeviceBindingNavigator {

    private var documentType: NfcDocumentType? = null

    override fun startNfcScanForDocument(fragment: Fragment, documentType: NfcDocumentType?) {
        this.documentType = documentType
    }

    override fun showNfcError(fragment: Fragment) = captureDocument(fragment, "PASSPORT")

    override fun showNfcSuccess(fragment: Fragment) = captureDocument(fragment, "ID_CARD_FRONT")

    override fun onNfcCancel(fragment: Fragment) = captureDocument(fragment, "ID_CARD_BACK")

    override fun onNfcDismiss(fragment: Fragment) = captureDocument(fragment, "DRIVER_LICENSE")

    override fun startNfcScan(fragment: Fragment) = deliver(fragment) { DocumentCapture.Result(FaceCapture.capture(), null, false) }

    private fun captureDocument(fragment: Fragment, type: String) = deliver(fragment) { DocumentCapture.capture(type) }

    private fun deliver(fragment: Fragment, capture: () -> DocumentCapture.Result) {
        Handler(Looper.getMainLooper()).post {
            // If the fragment is detached by the time the post runs, no capture starts and the
            // listener hears nothing.
            if (fragment.isAdded) {
                Thread {
                    try {
                        val result = capture()
                        val image = Base64.encodeToString(result.jpeg, Base64.NO_WRAP)
                        Handler(Looper.getMainLooper()).post { listener.onImageCaptured(image, result.mrz, result.hasNfc) }
                    } catch (e: Exception) {
                        // Any Exception from the capture or the encoding reaches the listener on
                        // the main thread instead of ending the worker thread uncaught.
                        Handler(Looper.getMainLooper()).post { listener.onScanFailed(e) }
                    }
                }.start()
            }
        }
    }
}
