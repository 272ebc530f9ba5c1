/*
 * Holds the series of portfolio values; the list is non-nullable but may be empty.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result

import com.squareup.moshi.Json

data class PortfolioHistory(
    @Json(name = "portfolioValues")
    val portfolioValues: List<PortfolioValue>,
)
