/*
 * Defines screen events; InitScreen hands the card details UI model to the view.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding

sealed class GooglePayCardDetailsEvent {
    data class InitScreen(
        val uiData: GooglePayCardDetailsUIModel
    ): GooglePayCardDetailsEvent()
}
