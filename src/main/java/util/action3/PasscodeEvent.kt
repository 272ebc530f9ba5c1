/*
 * Passcode events: Init hands over registration data, and PasscodeInput passes the entered pin as
 * a SecureCharBuffer.
 */
package util.action3

import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import util.password.SecureCharBuffer

sealed class PasscodeEvent {
    data class Init(val data: RegistrationValue) : PasscodeEvent()
    data class PasscodeInput(val pin: SecureCharBuffer) : PasscodeEvent()
}
