/*
 * Passes every GuidedInvestmentDisplayData member to the base model through Kotlin interface
 * delegation, and adds the contract names, periodic deposit, risk profile and portfolio
 * performance. Settings and performance are taken from the wrapper once, at construction. A
 * missing performance result makes hasEfficiencyError true and leaves the performance amount and
 * percentage empty.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.PeriodicInvestmentFrequency
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result.GuidedInvestmentResult
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result.GuidedInvestmentWrapperResult
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.accountcard.AmountSpanFormatter
import util.contract4.ContractDetails
import util.extensions.roundUpWithTwoDecimals
import java.math.BigDecimal

/**
 * Same delegation as NoBalanceInvestment, plus the periodic deposit, the risk profile and the
 * portfolio performance read from the wrapper.
 */
class ActiveInvestment(
    wrapper: GuidedInvestmentWrapperResult,
    private val baseGuidedOverviewUiModel: GuidedInvestmentDisplayData,
    contract: Contract
) : GuidedInvestmentDisplayData by baseGuidedOverviewUiModel {

    private val contractDetails = ContractDetails(contract)
    private val settings = wrapper.guidedInvestmentResult.profileFundSettings
    /**
     * Null when the wrapper carries no portfolio performance result; every performance property
     * below follows from this.
     */
    private val performance = wrapper.portfolioPerformanceResult?.portfolioPerformance

    val investmentId: String
        get() = contractDetails.displayName

    val typeName: String
        get() = contractDetails.productName

    val hasPendingStatus: Boolean
        get() = baseGuidedOverviewUiModel.isActive

    val totalAmount: Amount?
        get() = baseGuidedOverviewUiModel.getDepositAmount()

    val positionValue: GuidedInvestmentResult.PositionValue?
        get() = settings.periodicInvestmentSettings?.amount

    /**
     * A missing periodic investment setting, or a setting without a frequency, falls back to the
     * generic frequency label.
     */
    val depositFrequencyRes: Int
        get() = when (settings.periodicInvestmentSettings?.frequency) {
            PeriodicInvestmentFrequency.MONTHLY -> R.string.savingMoney_label_frequencyMonthly
            PeriodicInvestmentFrequency.QUARTERLY -> R.string.savingMoney_label_frequencyQuarterly
            PeriodicInvestmentFrequency.ANNUALLY -> R.string.savingMoney_label_frequencyYearly
            PeriodicInvestmentFrequency.SEMI_ANNUALLY -> R.string.savingMoney_label_frequencySemiAnnually
            null -> R.string.paymentDetails_label_frequency
        }

    /**
     * Returns an empty string when any link of the risk profile chain is null.
     */
    fun profileFundsText(resources: Resources): String =
        settings.selectedRiskProfile?.riskProfile?.riskProfileType.orEmpty()

    val hasEfficiencyError: Boolean
        get() = performance == null

    val grossPerformance: Amount?
        get() = performance?.grossPerformanceValue?.let { Amount.parse(it.amount, it.currencyCode) }

    /**
     * Without performance, formatNumber returns an empty string, so the text is just "%".
     */
    val percentageText: String
        get() = "${formatNumber(performance?.grossPerformancePercentage)}%"

    val trend: TrendDirection
        get() {
            // The trend is decided on the rounded text, not on the number. Any minus sign means
            // down, and a value that formats the same as 0.0 counts as flat.
            val percentage = formatNumber(performance?.grossPerformancePercentage)
            return when {
                percentage.contains("-") -> TrendDirection.DownTrend
                percentage == formatNumber(0.0) -> TrendDirection.FlatTrend
                else -> TrendDirection.UpTrend
            }
        }

    /**
     * The BigDecimal is built from the Double's string form so it keeps the short decimal.
     * BigDecimal(0.1) would hold 0.1000000000000000055…, but BigDecimal("0.1") holds exactly 0.1.
     */
    private fun formatNumber(amount: Double?): String =
        amount?.let { AmountSpanFormatter.formatTwoDecimals(BigDecimal(it.toString()).roundUpWithTwoDecimals()) } ?: ""
}
