/*
 * Supplies a fixed string resource id for the cancelled-login message.
 */
package util.login2

import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R

class LoginCancelledMessage {
    @StringRes
    fun getLoginCancelledMessageRes(): Int {
        return R.string.login_accouncement_logInCancelled
    }
}
