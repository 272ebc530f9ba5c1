/*
 * Actions from the reissue result screen, split into a navigation branch holding only a close
 * object and an ActionKind branch of five argument-free clicks: retry, done, home, details and
 * share.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

sealed class ReissueResultAction {
    sealed class ReissueResultNavigation: ReissueResultAction() {
        object ReissueResultNavigationClose: ReissueResultNavigation()
    }

    sealed class ActionKind: ReissueResultAction() {
        object ReissueResultRetryClicked: ActionKind()
        object ReissueResultDoneClicked: ActionKind()
        object ReissueResultHomeClicked: ActionKind()
        object ReissueResultDetailsClicked: ActionKind()
        object ReissueResultShareClicked: ActionKind()
    }
}
