// Stand-in for the facial capture SDK's FacialCaptureResult (not served): the captured image, the
// result code and the warnings, handed back in the result intent.
package com.lanlazo.facialcapture.workflow.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class FacialCaptureResult(
    private val mediaBytes: ByteArray,
    val resultCode: String,
    val warnings: List<String>
) : Parcelable {
    val image: ByteArray get() = mediaBytes
}
