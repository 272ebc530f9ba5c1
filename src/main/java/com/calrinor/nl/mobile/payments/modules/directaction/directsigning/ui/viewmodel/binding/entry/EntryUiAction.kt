/*
 * Actions for a newly arrived intent or an expired timer, each carrying the entry activity's UI
 * model.
 */
package com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.viewmodel.binding.entry

sealed class EntryUiAction {
    data class OnNextIntent(val uiModel: DirectSigningEntryActivityUiModel) : EntryUiAction()
    data class OnTimerExpired(val uiModel: DirectSigningEntryActivityUiModel) : EntryUiAction()
}
