/*
 * Display models for the two kinds of card that the mapper produces. Both carry the same fields,
 * so screens can tell a physical card from a virtual one only by its subtype.
 */
package com.calrinor.nl.mobile.payments.modules.pim.overview.model

sealed class CardItem {
    data class DebitCard(
        val cardHolderName: String,
        val cardHolderIban: String,
        val state: CardState,
        val cardNumber: String,
        val paymentInstrumentId: String,
        val isResumeAble: Boolean
    ) : CardItem()

    /**
     * Built for every instrument type other than "card", including unrecognised ones.
     */
    data class VirtualDebitCard(
        val cardHolderName: String,
        val cardHolderIban: String,
        val state: CardState,
        val cardNumber: String,
        val paymentInstrumentId: String,
        val isResumeAble: Boolean
    ) : CardItem()
}
