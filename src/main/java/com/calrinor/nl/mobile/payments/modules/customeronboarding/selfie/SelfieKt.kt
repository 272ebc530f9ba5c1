/*
 * Helpers on a SelfieView. One turns the facial capture screen's result into an encoded image or a
 * generic failure, and the other supplies the rejected-photo-quality error screen.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie

import android.app.Activity
import android.content.Intent
import android.util.Base64
import com.calrinor.nl.mobile.payments.R
import com.eldevex.framework.error.exception.IceException
import com.lanlazo.facialcapture.workflow.api.FacialCaptureResult

internal fun SelfieView.handleSelfieActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    // 3 is the facial capture request code
    if (3 == requestCode && Activity.RESULT_OK == resultCode) {
        val facialCaptureResult = intent?.extras?.getParcelable<FacialCaptureResult>("FACIAL_CAPTURE_RESULT")
        // A missing intent, extras or result gives a null code and lands in the failure branch, so
        // the !! below only runs after a success code.
        when (facialCaptureResult?.resultCode) {
            "SuccessVideo", "SuccessStillCamera" -> {
                hideCamera()
                // Base64.DEFAULT inserts line breaks into the encoded string.
                val encodedImage = Base64.encodeToString(facialCaptureResult!!.image, Base64.DEFAULT)
                showResult(cafResult = Result.success(encodedImage))
            }
            else -> showResult(cafResult = Result.failure(com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.GENERIC)))
        }
    }
}

internal fun SelfieView.getGenericErrorScreenInfo(): ErrorScreenInfo {
    return ErrorScreenInfo(
        title = R.string.customeronboarding_label_progress_rejected_photo_quality_ID_title,
        message = R.string.customeronboarding_label_progress_rejected_photo_quality_ID_body,
        positiveButtonStringId = R.string.customeronboarding_label_progress_rejected_photo_quality_ID_button
    )
}
