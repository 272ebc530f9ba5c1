/*
 * Sealed portfolio state with a single variant, Initial.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui

sealed class PortfolioUiState {
    object Initial : PortfolioUiState()
}
