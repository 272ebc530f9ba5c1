/*
 * Single header effect holding a mutations graph UI model to populate the header.
 */
package util.actions

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.MutationsGraphUiModel

sealed class HeaderEffect {
    data class PopulateUi(val uiModel: MutationsGraphUiModel) : HeaderEffect()
}
