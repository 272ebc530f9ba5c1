/*
 * Turns a server data exception into dialog texts. Network errors get the internet title, the
 * internet message and a retry label. Every other type gets the generic title, the technical
 * fallback text and no retry label.
 */
package util.bankmaildetails

import android.content.Context
import com.calrinor.nl.mobile.payments.R
import com.eldevex.framework.error.exception.IceException

class ErrorTextResolver(private val context: Context, private val exception: com.eldevex.framework.error.exception.ServerDataException) {

    /**
     * Each property is computed on every access from the context's resources, and no value is
     * stored.
     */
    val errorTitle: String get() = when (exception.type) {
        IceException.IceExceptionType.NETWORK -> context.resources.getString(R.string.core_dialog_errorInternetTitle)
        else -> context.resources.getString(R.string.core_dialog_errorGenericTitle)
    }

    val errorMessage: String get() = when (exception.type) {
        IceException.IceExceptionType.NETWORK -> context.resources.getString(R.string.core_dialog_errorInternetText)
        else -> context.resources.getString(R.string.core_dialog_technicalErrorFallbackText)
    }

    /**
     * Null for every non-network type, so only network errors carry a retry label.
     */
    val retryLabel: String? get() = when (exception.type) {
        IceException.IceExceptionType.NETWORK -> context.resources.getString(R.string.core_button_retry)
        else -> null
    }
}
