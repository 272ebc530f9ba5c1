/*
 * Turns a ServerDataException into the title, body text and retry label of an error dialog,
 * reading the strings from the given Context's resources. Network errors get internet-specific
 * texts, and every other exception type gets generic texts.
 */
package util.mortgage3

import android.content.Context
import com.calrinor.nl.mobile.payments.R
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException

class ErrorMessages (private val context: Context) {
    fun getErrorTitle(exception: ServerDataException): String =
        when (exception.type) {
            IceException.IceExceptionType.NETWORK ->
                context.resources.getString(R.string.core_dialog_errorInternetTitle)
            else ->
                context.resources.getString(R.string.core_dialog_errorGenericTitle)
        }

    fun getErrorText(exception: ServerDataException): String =
        when (exception.type) {
            IceException.IceExceptionType.NETWORK ->
                context.resources.getString(R.string.core_dialog_errorInternetText)
            else ->
                context.resources.getString(R.string.core_dialog_technicalErrorFallbackText)
        }

    /**
     * Only network errors get a retry label. Any other type yields null, so the inferred return
     * type is String?.
     */
    fun getRetryLabel(exception: ServerDataException) =
        when (exception.type) {
            IceException.IceExceptionType.NETWORK ->
                context.resources.getString(R.string.core_button_retry)
            else ->
                null
        }
}
