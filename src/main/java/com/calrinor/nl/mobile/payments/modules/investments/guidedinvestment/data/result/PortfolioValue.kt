/*
 * One point in the portfolio history: a whole-number value paired with its epochDate.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result

import com.squareup.moshi.Json

data class PortfolioValue(
    @Json(name = "value")
    val value: Long,
    @Json(name = "epochDate")
    val epochDate: Long,
)
