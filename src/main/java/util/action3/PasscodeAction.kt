/*
 * Passcode-step actions: Init carries a registration value, and PasscodeInput2 carries the entered
 * pin as a SecureCharBuffer.
 */
package util.action3

import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import util.password.SecureCharBuffer

sealed class PasscodeAction {
    data class Init(val data: RegistrationValue) : PasscodeAction()
    data class PasscodeInput2(
        val pin: SecureCharBuffer
    ) : PasscodeAction() {
        override fun toString() = "PasscodeInput(pin=$pin)"
    }
}
