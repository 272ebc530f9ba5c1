/*
 * Events the list view model emits; ShowFilteredList carries the model to render.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui

sealed class PortfolioUiEvent {
    data class ShowFilteredList(val uiModel: PortfolioUiModel) : PortfolioUiEvent()
}
