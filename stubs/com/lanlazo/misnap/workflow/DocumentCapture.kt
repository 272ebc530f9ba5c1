// Stand-in for the MiSnap SDK's document capture workflow (not served; the camera is a device): the
// camera takes a picture of the stand-in's own specimen document (ICAO's fictional state UTO) and the
// workflow reads its MRZ; a passport and an ID card carry a chip, a driving licence's front does not.
package com.lanlazo.misnap.workflow

import android.graphics.Bitmap
import android.graphics.Color
import com.lanlazo.nfc.science.api.models.MrzData
import com.lanlazo.nfc.science.api.models.MrzRecord
import java.io.ByteArrayOutputStream

object DocumentCapture {

    class Result(val jpeg: ByteArray, val mrz: MrzRecord?, val hasNfc: Boolean)

    /** The specimen's MRZ by the workflow's document type ("PASSPORT", "ID_CARD_FRONT", "ID_CARD_BACK", "DRIVER_LICENSE"). */
    fun capture(documentType: String): Result = when (documentType) {
        "PASSPORT" -> Result(picture(Color.rgb(120, 20, 40)), MrzData("SPECI2024", "650310", "341231", "UTO", "P"), true)
        "ID_CARD_BACK" -> Result(picture(Color.rgb(200, 200, 220)), MrzData("D23145890", "740812", "341231", "UTO", "ID"), true)
        else -> Result(picture(Color.rgb(220, 200, 200)), null, documentType != "DRIVER_LICENSE")
    }

    internal fun picture(color: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }
}
