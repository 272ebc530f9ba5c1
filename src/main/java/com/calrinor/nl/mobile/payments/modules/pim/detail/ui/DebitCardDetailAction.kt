/*
 * User actions on the debit card detail screen; blocking carries the card's IBAN, name, pass
 * number and instrument id, while unblocking needs only the instrument id.
 */
package com.calrinor.nl.mobile.payments.modules.pim.detail.ui

sealed class DebitCardDetailAction {
    object RefreshClick : DebitCardDetailAction()
    object CloseClick : DebitCardDetailAction()

    data class DebitCardBlockClick(
        val cardIban: String,
        val cardName: String,
        val cardPassNr: String,
        val paymentInstrumentId: String
    ) : DebitCardDetailAction()

    data class DebitCardUnblockClick(
        val paymentInstrumentId: String
    ) : DebitCardDetailAction()

    object BackClick : DebitCardDetailAction()
}
