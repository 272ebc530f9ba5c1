/*
 * Events of the reissue summary screen, split into a navigation branch with only a close object
 * and a UI branch of five argument-free clicks: edit, confirm, cancel, help and done.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

sealed class ReissueSummaryEvent {
    sealed class ReissueSummaryNavigation: ReissueSummaryEvent() {
        object ReissueSummaryNavigationClose : ReissueSummaryNavigation()
    }

    sealed class ReissueSummaryUiEvent: ReissueSummaryEvent() {
        object ReissueSummaryEditClicked : ReissueSummaryUiEvent()
        object ReissueSummaryConfirmClicked : ReissueSummaryUiEvent()
        object ReissueSummaryCancelClicked : ReissueSummaryUiEvent()
        object ReissueSummaryHelpClicked : ReissueSummaryUiEvent()
        object ReissueSummaryDoneClicked : ReissueSummaryUiEvent()
    }
}
