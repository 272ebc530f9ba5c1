/*
 * Screen actions, each carrying the registration value, so a handler can continue, skip or track
 * analytics from the action alone.
 */
package util.action3

import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue

sealed class ScreenAction {
    data class Continue(val data: RegistrationValue) : ScreenAction()
    data class Skip(val data: RegistrationValue) : ScreenAction()
    data class TrackScreenAnalytics(val data: RegistrationValue) : ScreenAction()
}
