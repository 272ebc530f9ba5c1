/*
 * One-shot actions the sheet sends to its screen. Only InitiateCall carries data: the number.
 */
package com.calrinor.nl.mobile.payments.modules.mocca.bottomsheet

sealed class MoccaCallEvent {

    object CallStarted : MoccaCallEvent()

    object CallFailed : MoccaCallEvent()

    object ChatStarted : MoccaCallEvent()

    data class InitiateCall(val number: String) : MoccaCallEvent()
}
