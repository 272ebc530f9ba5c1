/*
 * Turns a ServerDataException into a QrUiErrorModel for the error screen: animation, message text,
 * button label and the action tied to the button. Each of the four helpers tests the exception
 * code against 1. Code 1 gets the retry set of values, and any other code gets the scan-again set.
 * A null exception gets the fallback model, whose values equal the scan-again set.
 */
package util.qrpayment2

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiErrorModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiErrorModel.ErrorActionType
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter

class QrErrorUiMapper(private val resources: Resources) : Converter<ServerDataException?, QrUiErrorModel> {

    override fun convert(exception: ServerDataException?): QrUiErrorModel? {
        // Null is handled here first because the four helpers take a non-null exception.
        return if (exception == null) {
            fallbackError()
        } else {
            // apply sets the fields on a fresh model and returns it, so each call yields a new
            // instance.
            QrUiErrorModel().apply {
                lottieResName = iconFor(exception)
                infoText = messageFor(exception)
                buttonTextRes = buttonTextFor(exception)
                actionType = actionTypeFor(exception)
            }
        }
    }

    // Error code 1 means there is no internet connection
    private fun iconFor(exception: ServerDataException): Int =
        if (exception.code == 1) {
            R.raw.feedback_error
        } else {
            R.raw.feedback_alert
        }

    /**
     * The message is resolved to a String through resources here, while the button label stays a
     * resource id.
     */
    private fun messageFor(exception: ServerDataException): String =
        if (exception.code == 1) {
            resources.getString(R.string.core_dialog_errorInternetText)
        } else {
            resources.getString(R.string.core_dialog_technicalErrorFallbackText)
        }

    private fun buttonTextFor(exception: ServerDataException): Int =
        if (exception.code == 1) {
            R.string.core_button_retry
        } else {
            R.string.core_button_startAgain
        }

    private fun actionTypeFor(exception: ServerDataException): ErrorActionType =
        if (exception.code == 1) {
            ErrorActionType.QR_RETRY_CALL
        } else {
            ErrorActionType.QR_SCAN_AGAIN
        }

    /**
     * These values mirror the else branches of the four helpers. A null exception and a code other
     * than 1 show the same screen only while both are changed together.
     */
    private fun fallbackError(): QrUiErrorModel {
        return QrUiErrorModel().apply {
            lottieResName = R.raw.feedback_alert
            infoText = resources.getString(R.string.core_dialog_technicalErrorFallbackText)
            buttonTextRes = R.string.core_button_startAgain
            actionType = ErrorActionType.QR_SCAN_AGAIN
        }
    }

    companion object
}
