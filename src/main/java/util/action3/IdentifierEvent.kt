/*
 * Closed set of identifier-choice events, so a `when` over IdentifierEvent can be exhaustive; the
 * two choices carry registration data, while the button click carries a document method.
 */
package util.action3

import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVIdentificationDocuments
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue

sealed class IdentifierEvent {
    data class EdentifierChoice(val data: RegistrationValue) : IdentifierEvent()
    data class IdnVChoice(val data: RegistrationValue) : IdentifierEvent()
    data class MethodButtonClick(val method: DeviceBindingIdnVIdentificationDocuments) :
        IdentifierEvent()

    /**
     * Start carries no data, so one shared singleton serves every dispatch.
     */
    object Start : IdentifierEvent()
}
