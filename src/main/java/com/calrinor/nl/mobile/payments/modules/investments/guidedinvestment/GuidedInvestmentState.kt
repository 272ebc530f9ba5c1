/*
 * Screen states that GuidedInvestmentViewModel publishes: loading, hidden, an error carrying its
 * ServerDataException, or one of three content states, each wrapping a UI model built from the
 * loaded summary.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import com.eldevex.framework.error.exception.ServerDataException

internal sealed class GuidedInvestmentState {
    data class ShowActiveState(val activeUiModel: ActiveInvestment) : GuidedInvestmentState()
    data class ShowNoBalanceState(val noBalanceUiModel: NoBalanceInvestment) : GuidedInvestmentState()
    data class ShowInactiveState(val inactiveUiModel: InactiveInvestment) : GuidedInvestmentState()
    object LoadingState : GuidedInvestmentState()
    data class ShowErrorState(val e: ServerDataException) : GuidedInvestmentState()
    object HideState : GuidedInvestmentState()
}
