/*
 * Sealed set of card reissue flow events: start, back and done markers as singleton objects, plus
 * data-carrying events for showing the signing screen with its items and card, listing reasons, or
 * failing with a server exception.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import com.eldevex.framework.error.exception.ServerDataException

sealed class ReissueFlowEvent {
    data class OnShowReissueSigningScreen(
        val signingBasketItemsInstructions: SigningItems,
        val debitCard: DebitCard
    ) : ReissueFlowEvent()

    data class OnReissueReasonList(val uiModel: ReissueReasonUiModel): ReissueFlowEvent()
    data class OnReissueFailState(val exception: ServerDataException) : ReissueFlowEvent()

    object ReissueFlowStarted : ReissueFlowEvent()
    object ReissueFlowBack : ReissueFlowEvent()
    object ReissueFlowDone : ReissueFlowEvent()
}
