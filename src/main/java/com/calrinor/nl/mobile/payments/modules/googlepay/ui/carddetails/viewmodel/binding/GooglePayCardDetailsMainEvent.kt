/*
 * A closed set of twenty-one events that the card details screen sends to its view model. All of
 * them are stateless objects except OnTokenizeFlowSuccess, which carries the issuer token id.
 * Because the class is sealed, a when over these events can cover every case without an else
 * branch.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding

/**
 * What the card details screen reports to its view model.
 */
sealed class GooglePayCardDetailsMainEvent {
    object OnLoadingFinished : GooglePayCardDetailsMainEvent()
    object OnBack : GooglePayCardDetailsMainEvent()
    object OnRetry : GooglePayCardDetailsMainEvent()
    /**
     * The token id is nullable, so a success may arrive without an id, and handlers must cope with
     * null.
     */
    data class OnTokenizeFlowSuccess(val issuerTokenId: String?) : GooglePayCardDetailsMainEvent()
    object OnTokenizeFlowFailed : GooglePayCardDetailsMainEvent()
    object OnPushProvisioningFailed : GooglePayCardDetailsMainEvent()
    object OnSetDefaultSuccess : GooglePayCardDetailsMainEvent()
    object OnSetDefaultFailed : GooglePayCardDetailsMainEvent()
    object OnTokenizeFlowCancelled : GooglePayCardDetailsMainEvent()
    object OnSetDefaultCancelled : GooglePayCardDetailsMainEvent()
    object OnPersonalDetailsSaved : GooglePayCardDetailsMainEvent()
    object OnWalletAdded : GooglePayCardDetailsMainEvent()
    object OnDeleteTokenConfirmed : GooglePayCardDetailsMainEvent()
    object OnWalletCancelled : GooglePayCardDetailsMainEvent()
    object OnDeleteTokenSuccess : GooglePayCardDetailsMainEvent()
    object OnDeleteTokenFailed : GooglePayCardDetailsMainEvent()
    object OnDeleteTokenCancelled : GooglePayCardDetailsMainEvent()
    object OnRefreshRequested : GooglePayCardDetailsMainEvent()
    object OnRetryTokenize : GooglePayCardDetailsMainEvent()
    object OnCloseRequested : GooglePayCardDetailsMainEvent()
    object OnContinue : GooglePayCardDetailsMainEvent()
}
