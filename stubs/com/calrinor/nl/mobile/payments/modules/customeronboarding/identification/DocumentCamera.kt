// Stands in for the onboarding's camera captures (the MiSnap document capture and the FacialCapture selfie, absent here):
// each capture is a picture the stand-in draws itself (a plain card, or a face), handed over Base64-encoded as the scan
// processors and the selfie source hand a captured image to their view models.
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Base64
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanState
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanProcessor as LicenceScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid.ScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid.ScanResult
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanResult
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.CaptureOutcome
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieOutcomeSource
import java.io.ByteArrayOutputStream
import util.scan.ScanResidencePermitUseCase
import util.scan.ScanResult as PermitScanResult

object DocumentCamera {
    /** A JPEG of a plain card (or of a face on a plain background), Base64 without line breaks. */
    fun picture(face: Boolean): String {
        val bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(if (face) Color.LTGRAY else Color.rgb(200, 40, 60))
            drawOval(110f, 30f, 210f, 170f, Paint().apply { color = if (face) Color.rgb(230, 190, 160) else Color.WHITE })
        }
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}

/** The passport camera: the view model sends the image its result carries (named Failure by the app). */
class CameraPassportScanProcessor : PassportScanProcessor {
    override suspend fun processScan(): PassportScanResult = PassportScanResult.Failure(DocumentCamera.picture(false))
}

/** The ID card camera, one side a capture. */
class CameraScanProcessor : ScanProcessor {
    override suspend fun processScan(side: DocumentSide): ScanResult = ScanResult.Failure(DocumentCamera.picture(false))
}

/** The face capture. */
class CameraSelfieOutcomeSource : SelfieOutcomeSource {
    override suspend fun getCaptureOutcome(): CaptureOutcome = CaptureOutcome.Captured(DocumentCamera.picture(true))
}

/** The driving licence camera, one side a capture. */
class CameraLicenceScanProcessor : LicenceScanProcessor {
    override suspend fun scan(side: DocumentSide): ScanState = ScanState.Text(DocumentCamera.picture(false))
}

/** The residence permit camera, one side a capture. */
class CameraResidencePermitScanUseCase : ScanResidencePermitUseCase {
    override suspend fun scan(documentSide: DocumentSide): PermitScanResult = PermitScanResult.Captured(DocumentCamera.picture(false))
}
