/*
 * Actions from the card detail screen: go back, or open a card's detail by id.
 */
package com.calrinor.nl.mobile.payments.modules.pim.overview.model

sealed class CardDetailAction {
    object Back : CardDetailAction()
    data class Detail(val paymentInstrumentId: String) : CardDetailAction()
}
