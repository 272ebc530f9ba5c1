/*
 * Domain view of a debit card, with its ids, state, linked account, printed data and resumability
 * flag.
 */
package com.calrinor.nl.mobile.payments.modules.pim.detail.domain.model

import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardState

data class DebitCardDetails(
	val paymentInstrumentId: String,
	val cardSequenceNumber: String,
	val technicalDebitCard: TechnicalDebitCard,
	val state: CardState,
	val account: AccountData,
	val isResumable: Boolean
) {

    /**
     * Text printed on the card: its IBAN and first name line.
     */
    data class TechnicalDebitCard(
        val printedIban: String,
        val printedNameLine1: String
    )
}
