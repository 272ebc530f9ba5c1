/*
 * Closed set of signing-flow actions: seven are plain objects, and only StartSigning carries the
 * registration value needed to begin.
 */
package util.action3

import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue

sealed class SigningAction {
    object Abort : SigningAction()
    object Back : SigningAction()
    object Close : SigningAction()
    object Confirm : SigningAction()
    object Finish : SigningAction()
    object Idle : SigningAction()
    object Restart : SigningAction()
    data class StartSigning(val data: RegistrationValue) : SigningAction()
}
