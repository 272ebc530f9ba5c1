package com.calrinor.nl.mobile.payments.modules.pim.detail.ui

/**
 * [DetailScreen] holds the screens that [PimDebitCardDetailViewModel] can navigate to.
 */
sealed class DetailScreen {
    /**
     * The FinishScreen request ends the current feature.
     */
    object FinishScreen : DetailScreen()

    /**
     * The OpenDebitCardBlockDialogScreen request opens the debit card block flow dialog.
     */
    data class OpenDebitCardBlockDialogScreen(
        val cardIban: String,
        val cardName: String,
        val cardPassNr: String,
        val paymentInstrumentId: String
    ) : DetailScreen()

    /**
     * The CloseScreen request closes the current screen.
     */
    object CloseScreen : DetailScreen()

    /**
     * The OpenDebitCardUnblockScreen request opens the unblock debit card screen
     */
    data class OpenDebitCardUnblockScreen(val paymentInstrumentId: String) : DetailScreen()
}
