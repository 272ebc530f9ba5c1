/*
 * Expanding the menu needs contract details to show; collapsing needs no data.
 */
package util.actions

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.ContractDetailsUiModel

sealed class MenuEffect {
    data class ExpandMenu(val uiModel: ContractDetailsUiModel) : MenuEffect()
    object CollapseMenu : MenuEffect()
}
