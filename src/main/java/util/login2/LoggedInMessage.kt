/*
 * Supplies a fixed string resource id for the logged-in message.
 */
package util.login2

import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R

class LoggedInMessage {
    @StringRes
    fun getLoggedInMessageRes(): Int {
        return R.string.login_accouncement_loggedIn
    }
}
