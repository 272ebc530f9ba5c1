/*
 * Effect carrying a payment mutations UI model for a details view to render.
 */
package util.actions

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.PaymentMutationsUiModel

sealed class DetailsEffect {
    data class PopulateUi(val uiModel: PaymentMutationsUiModel) : DetailsEffect()
}
