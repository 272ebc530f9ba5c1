package util.deviceBindingIdnv

import com.lanlazo.nfc.science.api.models.MrzRecord

/**
 * Callbacks of the document capture started by the device binding navigator.
 */
internal interface MisnapScanListener {
    fun onCaptureStarted(data: String?)
    fun onImageCaptured(encodedImage: String, mrz: MrzRecord?, hasNfc: Boolean)
    fun onScanFailed(e: Exception)
}
