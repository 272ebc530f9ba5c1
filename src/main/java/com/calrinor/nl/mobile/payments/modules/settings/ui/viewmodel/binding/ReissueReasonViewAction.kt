/*
 * Splits actions from the reissue reason screen into two sealed branches, navigation with only a
 * close and UI events with a reason selection carrying the chosen ReissueReason plus continue,
 * cancel, retry and close clicks, so a when over either branch can be exhaustive.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ReissueReason

sealed class ReissueReasonViewAction {
    sealed class ReissueReasonNavigation: ReissueReasonViewAction() {
        object ReissueReasonNavigationClose: ReissueReasonNavigation()
    }

    sealed class ReissueReasonUiEvent: ReissueReasonViewAction() {
        data class OnReissueReasonSelected(val reissueReason: ReissueReason): ReissueReasonUiEvent()

        object ReissueReasonContinueClicked : ReissueReasonUiEvent()
        object ReissueReasonCancelClicked : ReissueReasonUiEvent()
        object ReissueReasonRetryClicked : ReissueReasonUiEvent()
        object ReissueReasonCloseClicked: ReissueReasonUiEvent()
    }
}
