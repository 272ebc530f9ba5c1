// Stand-in for the facial capture SDK's selfie workflow (not served; the front camera is a device): it
// hands back a picture of one face.
package com.lanlazo.facialcapture.workflow

import android.graphics.Color
import com.lanlazo.misnap.workflow.DocumentCapture

object FaceCapture {
    fun capture(): ByteArray = DocumentCapture.picture(Color.rgb(230, 190, 160))
}
