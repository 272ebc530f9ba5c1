/*
 * Picks the localized phone-number message for an error code from the app's string resources. Only
 * three codes get their own text; every other code gets the internet-banking message.
 */
package util.onboarding3

import android.content.Context
import com.calrinor.nl.mobile.payments.R
import util.on.ErrorCode

class ErrorMessageProvider {
    fun getErrorMessage(context: Context, domainError: ErrorCode): String {
        // Works on any ErrorCode, not only the ShowPhoneNumber group, because of the else branch.
        return when (domainError) {
            is ErrorCode.MessageErrorCode.MessageBpmcob3024,
            is ErrorCode.MessageErrorCode.MessageBpmcob3025,
                -> context.getString(R.string.customeronboarding_phonenumber_make_appointment)

            is ErrorCode.MessageErrorCode.MessageBpmcob0093,
                -> context.getString(R.string.customeronboarding_phonenumber_general_service)

            else -> context.getString(R.string.customeronboarding_phonenumber_internet_banking)
        }
    }
}
