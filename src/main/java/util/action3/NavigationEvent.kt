/*
 * Sealed navigation events; only NextButtonClick carries an index, that of the current step.
 */
package util.action3

import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue

sealed class NavigationEvent {
    data class InitNavigation(val data: RegistrationValue) : NavigationEvent()
    object Start : NavigationEvent()
    data class NextButtonClick(val currentIndex: Int) : NavigationEvent()
}
