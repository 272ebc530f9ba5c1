/*
 * Two filter effects: a data-free reset, or a mutation search UI model to display.
 */
package util.actions

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.MutationSearchUiModel

sealed class FilterEffect {
    object ResetFilters : FilterEffect()
    data class PopulateUi(val uiModel: MutationSearchUiModel) : FilterEffect()
}
