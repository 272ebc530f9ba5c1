/*
 * Sheet states: Loading until availability is known, then Open with an optional wait in minutes,
 * or Closed with a reason.
 */
package com.calrinor.nl.mobile.payments.modules.mocca.bottomsheet

import util.model.ClosedReasonUiModel

sealed class MoccaSheetState {

    object Loading : MoccaSheetState()

    data class Open(
        val title: String,
        val openingHours: String?,
        val waitingTimeInMinutes: Int?
    ) : MoccaSheetState()

    data class Closed(
        val title: String,
        val openingHours: String?,
        val closedReason: ClosedReasonUiModel
    ) : MoccaSheetState()
}
