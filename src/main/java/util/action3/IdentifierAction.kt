/*
 * Closed set of identifier-step actions: Continue and IdentifierChoice carry a registration value,
 * while Cancel, Reset and Retry carry nothing, so a when over them can be exhaustive.
 */
package util.action3

import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue

sealed class IdentifierAction {
    object Cancel : IdentifierAction()
    data class Continue(val data: RegistrationValue) : IdentifierAction()
    data class IdentifierChoice(val data: RegistrationValue) : IdentifierAction() {
        override fun toString() = "EdentifierChoice(data=$data)"
    }
    object Reset : IdentifierAction()
    object Retry : IdentifierAction()
}
