/*
 * Top-level portfolio history response, marked as ApiResult, with its single history object under
 * portfolioValueHistory.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.squareup.moshi.Json

data class PortfolioHistoryResult(
    @Json(name = "portfolioValueHistory")
    val portfolioValueHistory: PortfolioHistory,
) : ApiResult
