/*
 * Models login-screen traffic as a closed hierarchy: LoginAction covers user-driven steps and
 * LoginResult covers outcomes, and both are passed to LoginRouter.navigate.
 */
package util.login2

import android.os.Bundle
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import util.password.SecureCharBuffer

sealed class LoginIntent {
    sealed class LoginAction : LoginIntent() {
        data class StartScreen(val args: Bundle?) : LoginAction()
        /**
         * The passcode travels as a SecureCharBuffer rather than a String.
         */
        data class PerformLogin(val passcode: SecureCharBuffer, val deviceType: DeviceType) : LoginAction()
        object BackAction : LoginAction()
        object DismissAction : LoginAction()
    }

    sealed class LoginResult : LoginIntent() {
        object SuccessResult : LoginResult()
        object CancelledResult : LoginResult()
        object FailureResult : LoginResult()
    }
}
