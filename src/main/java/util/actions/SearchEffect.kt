/*
 * PopulateUi holds a plain search model to display, while PerformSearch wraps one in Event.
 */
package util.actions

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.SearchUiModel
import util.event.Event

sealed class SearchEffect {
    data class PopulateUi(val uiModel: SearchUiModel) : SearchEffect()
    data class PerformSearch(val search: Event<SearchUiModel>) : SearchEffect()
}
