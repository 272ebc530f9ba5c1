/*
 * Moshi model for a contract performance response: one PerformanceDetails for the whole contract,
 * plus one PerformanceDetails for each fund code nested inside asset categories. Money values
 * arrive as a Double with a separate currency code string.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.squareup.moshi.Json
import util.extensions.roundUpWithTwoDecimals
import java.math.BigDecimal

data class ContractPerformanceResult(
    @Json(name = "contractPerformanceDetails") val contractPerformanceDetails: PerformanceDetails,
    @Json(name = "assetCategoryPerformances") val assetCategoryPerformances : List<AssetCategoryPerformances>
) : ApiResult {

    /**
     * The same shape holds both the contract-level totals and each instrument's figures in
     * InstrumentPositionPerformances.
     */
    data class PerformanceDetails(
        @Json(name = "unRealisedResult") val unRealisedResult: RealisationResult,
        @Json(name = "realisedResult") val realisedResult: RealisationResult,
        @Json(name = "unRealisedResultPercentage") val unRealisedResultPercentage: Double,
        @Json(name = "amountsReceived") val amountsReceived: AmountsReceived
    )

    data class RealisationResult(
        @Json(name = "amount") val amount: Double,
        @Json(name = "currencyCode") val currencyCode: String
    ){
        /**
         * Builds the BigDecimal from amount.toString() instead of the raw Double, so the short
         * decimal text is used rather than the binary expansion (0.1 stays 0.1, not
         * 0.1000000000000000055…). It then applies roundUpWithTwoDecimals and parses the result
         * with the currency.
         */
        fun getRoundedAmount(): Amount =
            Amount.parse(BigDecimal(amount.toString()).roundUpWithTwoDecimals().toString(), currencyCode)
    }

    data class AssetCategoryPerformances (
        @Json(name = "instrumentPositionPerformances") val instrumentPositionPerformances: List<InstrumentPositionPerformances>
    )

    data class InstrumentPositionPerformances(
        @Json(name = "fundCode") val fundCode : String,
        @Json(name = "instrumentPerformanceDetails") val instrumentPerformanceDetails : PerformanceDetails
    )

    data class AmountsReceived(
        @Json(name = "amount") val amount: Double,
        @Json(name = "currencyCode") val currencyCode: String
    )

}
