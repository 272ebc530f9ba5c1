/*
 * Models the updates a screen can be asked to apply as a sealed hierarchy, from a whole UI model
 * down to single pieces of state or an error. NoUpdate is the explicit no-op, so a producer always
 * returns an action and never null. An exhaustive when over these subclasses must change whenever
 * one is added.
 */
package util.actions

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.GraphVisibilityUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.MutationsOverviewUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.view.SavingsGoalCardConfiguration
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.ServerDataException

sealed class ScreenAction {
    data class UpdateUi(
        val uiModel: MutationsOverviewUiModel
    ) : ScreenAction()

    /**
     * Both amounts are nullable, so a consumer must handle either side being absent.
     */
    data class UpdateBalanceForAccessibility(
        val oldBalanceAmount: Amount?,
        val newBalanceAmount: Amount?,
    ) : ScreenAction()

    data class UpdateContract(
        val contract: Contract
    ) : ScreenAction()

    data class UpdateToolTip(
        val tooltipUiModel: GraphVisibilityUiModel
    ) : ScreenAction()

    /**
     * Stateless, so it is a singleton object rather than a data class.
     */
    object NoUpdate : ScreenAction()

    /**
     * Carries the exception object itself, so the handler can read whatever it exposes.
     */
    data class HandleAccruedInterestErrorState(
        val exception: ServerDataException
    ) : ScreenAction()

    data class ShowSavingsGoalUi(
        val configuration: SavingsGoalCardConfiguration
    ) : ScreenAction()
}
