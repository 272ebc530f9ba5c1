/*
 * Progress states of passcode entry. BackState wraps the step reached after a deletion, so
 * observers can tell moving back from moving forward.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.createpin

sealed class PinStep {
    object Initial : PinStep()
    object Digit1Entered : PinStep()
    object Digit2Entered : PinStep()
    object Digit3Entered : PinStep()
    object Digit4Entered : PinStep()
    object Completed : PinStep()
    object Cleared : PinStep()
    object Reset : PinStep()
    object Error : PinStep()
    data class BackState(val state: PinStep) : PinStep()
}
