/*
 * Closed set of inputs for an IdnV screen: plain objects signal steps, while data classes carry
 * card numbers, registration data or Bundles.
 */
package util.action3

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue

sealed class IdnVEvent {
    object Start : IdnVEvent()
    object Cancel : IdnVEvent()
    object Submit : IdnVEvent()
    /**
     * savedState is nullable, so a handler must cope with no saved Bundle.
     */
    data class InitWithData(val data: RegistrationValue, val savedState: Bundle?) : IdnVEvent()
    object Skip : IdnVEvent()
    data class NewCardNumberInput(val cardNumber: String) : IdnVEvent()
    object Confirm : IdnVEvent()
    object Back : IdnVEvent()
    data class SaveViewStateEvent(val saveState: Bundle) : IdnVEvent()
    object Next : IdnVEvent()
}
