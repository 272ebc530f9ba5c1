/*
 * Maps a possibly null ServerDataException to a QrUiErrorModel for the QR error screen. convert
 * fills the icon, text, button label and action through four resolvers. Each resolver first checks
 * exception.code, and code 1 gets the retry variant. The text and button resolvers then check the
 * server code parsed from the localized message. A null exception gets buildFallbackModel instead.
 */
package util.mapping7

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.error.AbnServerErrorMapping
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiErrorModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiErrorModel.ErrorActionType
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter
import util.text2.StringProvider

class ErrorModelMapper(
    private val resources: Resources,
    private val bundleManager: StringProvider
) :
    Converter<ServerDataException?, QrUiErrorModel> {
    override fun convert(exception: ServerDataException?): QrUiErrorModel {
        val qrUiErrorModel = QrUiErrorModel()

        // The let block ends with an assignment, so it yields Unit and never null; the elvis
        // return therefore runs only when exception itself is null.
        exception?.let { localException ->
            qrUiErrorModel.lottieResName = resolveIconResId(localException)
            qrUiErrorModel.infoText = resolveMessage(localException)
            qrUiErrorModel.buttonTextRes = resolveButtonTextResId(localException)
            qrUiErrorModel.actionType = resolveActionType(localException)
        } ?: return buildFallbackModel()

        return qrUiErrorModel
    }

    private fun resolveIconResId(exception: ServerDataException) =
        when (exception.code) {
            1 -> R.raw.feedback_error
            else -> R.raw.feedback_alert
        }

    /**
     * The code is parsed from localizedMessage but the bundle lookup uses message. For example,
     * code 2 with parsed 600 shows bundle text, while code 2 with parsed 500 shows the technical
     * fallback.
     */
    private fun resolveMessage(exception: ServerDataException): String =
        when (exception.code) {
            1 -> resources.getString(R.string.core_dialog_errorInternetText)
            else -> when (AbnServerErrorMapping.parseCode(exception.localizedMessage)) {
                // these server codes take their text from the bundle manager
                600, 601 -> bundleManager.getString(
                    exception.message
                )
                else -> resources.getString(R.string.core_dialog_technicalErrorFallbackText)
            }
        }

    /**
     * This branches the same way as resolveMessage, so the button label matches the text shown.
     */
    private fun resolveButtonTextResId(exception: ServerDataException) =
        when (exception.code) {
            1 -> R.string.core_button_retry
            else -> when (AbnServerErrorMapping.parseCode(exception.localizedMessage)) {
                600, 601 -> R.string.currenceQR_button_scanOtherCode
                else -> R.string.currenceQR_button_scanAgain
            }
        }

    /**
     * Only code 1 repeats the call; every other code, including 600 and 601, leads back to
     * scanning.
     */
    private fun resolveActionType(exception: ServerDataException) =
        when (exception.code) {
            1 -> ErrorActionType.QR_RETRY_CALL
            else -> ErrorActionType.QR_SCAN_AGAIN
        }

    /**
     * These values equal those for a non-1 code whose parsed code is not 600 or 601, so a null
     * exception and an unknown error look the same.
     */
    private fun buildFallbackModel(): QrUiErrorModel {
        val qrUiErrorModel = QrUiErrorModel()
        qrUiErrorModel.lottieResName = R.raw.feedback_alert
        qrUiErrorModel.infoText =
            resources.getString(R.string.core_dialog_technicalErrorFallbackText)
        qrUiErrorModel.buttonTextRes = R.string.currenceQR_button_scanAgain
        qrUiErrorModel.actionType = ErrorActionType.QR_SCAN_AGAIN
        return qrUiErrorModel
    }

    companion object ErrorMapperCompanion

}
