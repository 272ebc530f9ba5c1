/*
 * Names the states of the portfolio list: loaded data, or refreshed period lists, each carrying a
 * PortfolioUiModel2, plus a server error, loading and empty.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui

import com.eldevex.framework.error.exception.ServerDataException

/**
 * States of the portfolio list.
 */
sealed class PortfolioViewState {
    data class PortfolioState(val uiModel: PortfolioUiModel2) : PortfolioViewState()
    data class UpdatePeriodListsState(val uiModel: PortfolioUiModel2) : PortfolioViewState()
    data class ErrorState(val e: ServerDataException) : PortfolioViewState()
    object Loading : PortfolioViewState()
    object Empty : PortfolioViewState()
}
