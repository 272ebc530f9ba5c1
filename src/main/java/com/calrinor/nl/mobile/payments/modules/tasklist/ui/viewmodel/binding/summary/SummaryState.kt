/*
 * Models the five results sent to the summary screen: details, a downloaded document, a
 * signing-method reply, an error, or loading on or off. Because the class is sealed, a when over
 * it can be exhaustive.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary

sealed class SummaryState {

    data class ShowDetails(val uiModel: SummaryUiState) : SummaryState()

    data class OnDownloadedDocument(val documentUiModel: SummaryDocument) : SummaryState()

    data class OnSigningMethodResponse(val signingUiModel: SigningBasketItem) : SummaryState()

    data class ShowError(val errorModel: SummaryError) : SummaryState()

    data class ShowLoading(val isLoading: Boolean) : SummaryState()
}
