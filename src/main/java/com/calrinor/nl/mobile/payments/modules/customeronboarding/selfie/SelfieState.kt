/*
 * States of the selfie screen: fixed states are single objects, while navigation, error and
 * failure states carry an event, a server exception, an error screen or an encoded image.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie

import util.event.Event
import util.navigation6.NavigationIntent

sealed class SelfieState {
    object Idle : SelfieState()
    object Uploaded : SelfieState()
    data class Navigate(val to: Event<NavigationIntent<*>>) : SelfieState()
    data class ErrorState(val cafException: com.eldevex.framework.error.exception.ServerDataException, val errorScreenInfo: ErrorScreenInfo) : SelfieState()
    object Done : SelfieState()
    data class FailureState(val cafException: com.eldevex.framework.error.exception.ServerDataException, val encodedImage: String) : SelfieState()
}
