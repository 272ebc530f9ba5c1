/*
 * Events the signing screen sends to SigningViewModel.handleEvent; a non-null toolID makes
 * OnViewCreated submit signing and OnSigningCanceled clear the result.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.signing

sealed class SigningEvent {
    data class OnViewCreated(val toolID: String?) : SigningEvent()
    data class OnTrackScreenView(val itemTypes: List<String>?) : SigningEvent()
    data class OnSigningNextScreen(val itemTypes: List<String>?) : SigningEvent()
    data class OnSigningDialogNo(val itemTypes: List<String>?) : SigningEvent()
    data class OnSigningCanceled(val toolID: String?, val itemTypes: List<String>?) : SigningEvent()
}
