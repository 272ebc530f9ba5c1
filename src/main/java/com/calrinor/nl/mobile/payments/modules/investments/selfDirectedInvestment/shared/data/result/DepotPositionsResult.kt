/*
 * Moshi-mapped model of a depot's positions response. The root holds one positionList, which
 * carries a required overall sum, optional sums per asset class and a list of positions. Each
 * position is wrapped in its own object and names a Fund with current, closing and optional
 * last-trade quotes. The class implements ApiResult.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.FundEnum
import com.squareup.moshi.Json

data class DepotPositionsResult(
    @Json(name = "positionList") val positionList: PositionList
) : ApiResult {
    /**
     * Only sumOfPositions is non-nullable, so each per-class sum can be null.
     */
    data class PositionList(
        @Json(name = "sumOfPositions") val sumOfPositions: Double,
        @Json(name = "sumOfStockPositions") val sumOfStockPositions: Double?,
        @Json(name = "sumOfFundPositions") val sumOfFundPositions: Double?,
        @Json(name = "sumOfOptionPositions") val sumOfOptionPositions: Double?,
        @Json(name = "sumOfFuturePositions") val sumOfFuturePositions: Double?,
        @Json(name = "sumOfBondPositions") val sumOfBondPositions: Double?,
        @Json(name = "sumOfOtherPositions") val sumOfOtherPositions: Double?,
        @Json(name = "positions") val positions: List<PositionWrapper>
    )

    /**
     * This extra layer matches JSON list items of the form {"position": {...}}, so readers unwrap
     * .position.
     */
    data class PositionWrapper(
        @Json(name = "position") val position: Position
    )

    /**
     * value is kept as a String, while quantity is a Double and intradayDifferencePercentage may
     * be null.
     */
    data class Position(
        @Json(name = "fund") val fund: Fund,
        @Json(name = "value") val value: String,
        @Json(name = "intradayDifferencePercentage") val intradayDifferencePercentage: Double?,
        @Json(name = "quantity") val quantity: Double,
        @Json(name = "currencyCode") val currencyCode: String
    )

    /**
     * currentQuote and closingQuote must be present as objects, although their value and timeStamp
     * can still be null.
     */
    data class Fund(
        @Json(name = "shortName") val shortName: String,
        @Json(name = "currentQuote") val currentQuote: QuoteObject,
        @Json(name = "administrationUnit") val administrationUnit: String?,
        @Json(name = "fundType") val fundType: FundEnum,
        @Json(name = "code") val code: String?,
        @Json(name = "longName") val longName: String,
        @Json(name = "stockExchangeCode") val stockExchangeCode: String?,
        @Json(name = "isinCode") val isinCode: String,
        @Json(name = "quoteQuality") val quoteQuality: QuoteQuality?,
        @Json(name = "closingQuote") val closingQuote: QuoteObject,
        @Json(name = "lastTradeQuote") val lastTradeQuote: QuoteObject?
    )

    data class QuoteObject(
        @Json(name = "value") val value: Double?,
        @Json(name = "timeStamp") val timeStamp: Long?
    )

    enum class QuoteQuality {
        // Each wire name equals its constant name, so the mapping is stated explicitly.
        @Json(name = "DELAYED_QUOTE")
        DELAYED_QUOTE,

        @Json(name = "REALTIME_QUOTE")
        REALTIME_QUOTE,

        @Json(name = "UNAVAILABLE")
        UNAVAILABLE
    }
}
