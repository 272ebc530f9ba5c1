/*
 * Describes the steps of the debit card dialog flow: opening with prepared content, moving to
 * another dialog screen, going back, or dismissing it.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.SettingsDebitCardDialog

sealed class DebitCardDialogEvent {
    data class OnStartScreen(val uiModel: SettingsDebitCardDialogUiModel) : DebitCardDialogEvent()
    data class OnNext(val screen: SettingsDebitCardDialog) : DebitCardDialogEvent()
    object OnDismiss : DebitCardDialogEvent()
    object OnBack : DebitCardDialogEvent()
}
