/*
 * Chooses the error screen's title, body and retry label from a ServerDataException's type. A
 * NETWORK type gets internet-specific texts plus a retry label, and every other type gets generic
 * texts with no retry label.
 */
package util.loan.details

import android.content.Context
import com.calrinor.nl.mobile.payments.R
import com.eldevex.framework.error.exception.IceException

class ErrorDialogTexts(
    private val context: Context,
    private val exception: com.eldevex.framework.error.exception.ServerDataException
) {
    fun title(): String {
        return when (exception.type) {
            IceException.IceExceptionType.NETWORK -> context.resources.getString(R.string.core_dialog_errorInternetTitle)
            else -> context.resources.getString(R.string.core_dialog_errorGenericTitle)
        }
    }

    fun text(): String {
        return when (exception.type) {
            IceException.IceExceptionType.NETWORK -> context.resources.getString(R.string.core_dialog_errorInternetText)
            else -> context.resources.getString(R.string.core_dialog_technicalErrorFallbackText)
        }
    }

    /**
     * Returns null for every type except NETWORK, so for those errors no retry label is passed on.
     */
    fun retryLabel(): String? {
        return when (exception.type) {
            IceException.IceExceptionType.NETWORK -> context.resources.getString(R.string.core_button_retry)
            else -> null
        }
    }
}
