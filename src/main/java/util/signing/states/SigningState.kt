/*
 * States of the signing flow: showing a screen, a signing outcome, leaving the flow, sending a
 * soft-token response, a custom action error, or a PIN error. Consumers branch on the concrete
 * subclass.
 */
package util.signing.states

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.eldevex.framework.error.exception.ServerDataException
import util.handler.FragmentTaskHandler
import util.password.SecureCharBuffer

sealed class SigningState {

    data class ShowScreen(val args: Bundle?) : SigningState()

    /**
     * Its nested classes extend SigningState directly, so a check for SigningResult matches
     * neither of them; match the nested types themselves.
     */
    abstract class SigningResult protected constructor() : SigningState() {

        data class SuccessfulSigning(
            val result: com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult,
            val deviceType: DeviceType,
            val signItemTypes: List<String>
        ) : SigningState()

        data class SigningFailed(val exception: ServerDataException) : SigningState()

    }

    sealed class ExitFlow() : SigningState() {

        object EndFlow : ExitFlow()

        data class UserExitEndFlow(val warnEnd: Boolean) : ExitFlow()

        data class BackFlow(val warnEnd: Boolean) : ExitFlow()

    }

    /**
     * Carries the password as a SecureCharBuffer together with a FragmentTaskHandler typed to the
     * shared SigningResult model.
     */
    data class SendSigningResponseSoftToken(
        val password: SecureCharBuffer,
        val deviceType: DeviceType,
        val resultHandler: FragmentTaskHandler<com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult>
    ) : SigningState()

    data class CustomActionError(
        val activity: FragmentActivity,
        val errorCode: Int
    ) : SigningState()

    sealed class PinError() : SigningState() {

        object PinErrorOne : PinError()

        object PinErrorTwo : PinError()

        object PinErrorThree : PinError()

        /**
         * Unlike the three object cases, this one carries the server exception and the device
         * type.
         */
        data class WrongPin5(
            val exception: ServerDataException,
            val deviceType: DeviceType
        ) : PinError()

    }

}
