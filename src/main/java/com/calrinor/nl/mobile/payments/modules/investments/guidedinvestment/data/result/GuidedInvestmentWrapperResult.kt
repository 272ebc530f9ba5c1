/*
 * Pairs a guided investment result with a portfolio performance result that is nullable, so every
 * consumer must handle a missing performance part.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.PortfolioPerformanceResult

data class GuidedInvestmentWrapperResult(val guidedInvestmentResult: GuidedInvestmentResult,
                                         val portfolioPerformanceResult: PortfolioPerformanceResult?)
