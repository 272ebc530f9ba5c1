/*
 * Single effect carrying a mutation list UI model to render.
 */
package util.actions

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.MutationListUiModel

sealed class SummaryEffect {
    data class PopulateUi(val uiModel: MutationListUiModel) : SummaryEffect()
}
