/*
 * Registration events for restoring state, entering an account number, resetting and saving view
 * state into a Bundle.
 */
package util.action3

import android.os.Bundle

sealed class RegistrationEvent {
    /**
     * savedState may be null, so handlers cannot assume a Bundle exists.
     */
    data class InitWithState(val savedState: Bundle?) : RegistrationEvent()
    data class NewAccountNumberInput(val accountNumber: String) : RegistrationEvent()
    object Reset : RegistrationEvent()
    data class SaveViewState(val saveState: Bundle) : RegistrationEvent()
}
