/*
 * Single effect carrying an Event-wrapped navigation intent for payment details.
 */
package util.actions

import util.event.Event
import util.navigation6.NavigationIntent

sealed class PaymentDetailsEffect {
    data class NavigateToPaymentDetails(val navigationIntent: Event<NavigationIntent<*>>) : PaymentDetailsEffect()
}
