/*
 * Holds the one state the accounts overview screen shows at a time: idle, loading, an error model
 * or the overview model.
 */
package util.nav

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.AccountsOverviewErrorUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.AccountsOverviewUiModel

sealed class ViewState {
    object Idle : ViewState()

    data class ShowErrorState(val errorUiModel: AccountsOverviewErrorUiModel) : ViewState()

    object Loading : ViewState()

    data class ShowOverviewState(val accountsOverviewUiModel: AccountsOverviewUiModel) : ViewState()
}
