/*
 * Describes the JSON body of a portfolio performance response, which Moshi maps by the @Json names
 * into one nested performance record. The record holds a gross percentage, contract number, start
 * date and a money value. Implementing ApiResult lets the repository hand it back from the shared
 * HTTP manager.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.squareup.moshi.Json

data class PortfolioPerformanceResult(
        @Json(name = "portfolioPerformance")
        val portfolioPerformance: PortfolioPerformance
) : ApiResult {

    data class PortfolioPerformance(
            @Json(name = "grossPerformancePercentage")
            val grossPerformancePercentage: Double,
            @Json(name = "contractNumber")
            val contractNumber: String,
            @Json(name = "startDate")
            val startDate: String,
            @Json(name = "grossPerformanceValue")
            val grossPerformanceValue: GrossPerformanceValue
    )

    /**
     * The amount stays a string beside its currency code, the same shape passed to Amount.parse
     * elsewhere.
     */
    data class GrossPerformanceValue(
            @Json(name = "amount")
            val amount: String,
            @Json(name = "currencyCode")
            val currencyCode: String
    )
}
