/*
 * Defines the closed set of account-selection events: only SelectAccount carries data, the chosen
 * RepresentativeCustomer, while the others are data-less singleton objects, so a when over this
 * type can be exhaustive.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.RepresentativeCustomer

sealed class AccountSelectionEvent {
    data class SelectAccount(val selectedAccount: RepresentativeCustomer) : AccountSelectionEvent()
    object AccountSelectionReset : AccountSelectionEvent()
    object AccountSelectionCancel : AccountSelectionEvent()
    object AccountSelectionLoad : AccountSelectionEvent()
    object AccountSelectionDismiss : AccountSelectionEvent()
    object AccountSelectionConfirm : AccountSelectionEvent()
    object AccountSelectionRetry : AccountSelectionEvent()
    object AccountSelectionBack : AccountSelectionEvent()
}
