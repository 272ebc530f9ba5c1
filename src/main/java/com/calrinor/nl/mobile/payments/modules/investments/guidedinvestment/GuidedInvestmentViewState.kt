/*
 * Screen states for guided investments: idle, an error with a possibly null server exception, or a
 * graph of formatted portfolio history.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import com.eldevex.framework.error.exception.ServerDataException

sealed class GuidedInvestmentViewState {
    object Idle : GuidedInvestmentViewState()
    data class ShowError(val e: ServerDataException?) : GuidedInvestmentViewState()
    data class ShowGraph(val result: PortfolioHistoryFormatter) : GuidedInvestmentViewState()
}
