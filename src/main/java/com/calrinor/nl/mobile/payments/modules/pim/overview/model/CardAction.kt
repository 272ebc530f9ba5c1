/*
 * User actions on the card overview: open one card by its id, refresh, or dismiss.
 */
package com.calrinor.nl.mobile.payments.modules.pim.overview.model

sealed class CardAction {
    data class CardClick(val paymentInstrumentId: String) : CardAction()
    object Refresh : CardAction()
    object Dismiss : CardAction()
}
