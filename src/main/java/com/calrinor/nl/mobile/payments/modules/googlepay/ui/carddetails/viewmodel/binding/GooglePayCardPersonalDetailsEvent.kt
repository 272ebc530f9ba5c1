/*
 * Events for the personal details screen: two plain navigation signals, and one that carries a UI
 * model that may be null.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding

sealed class GooglePayCardPersonalDetailsEvent {
    object Back: GooglePayCardPersonalDetailsEvent()
    object Close: GooglePayCardPersonalDetailsEvent()
    data class ShowPersonalDetails(
        val uiModel: GooglePayCardPersonalDetailsUIModel?
    ): GooglePayCardPersonalDetailsEvent()
}
