/*
 * Bundles a contract with the icon resource and display name that the edit-account screen shows
 * for it.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import util.state2.UiText

data class SettingsEditAccountUiModel(
    val contract: Contract2,
    val iconResId: Int,
    val name: UiText
)
