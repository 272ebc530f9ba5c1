/*
 * Turns one DepotOverview and its Contract into the text, amounts, labels and list items that a
 * portfolio summary needs. Two constructor settings drive most getters: timePeriodType picks the
 * performance block (comparisonPerformanceResult for YEARLY, performanceResult for ALLTIME), and
 * realisationType decides whether realised results are added to unrealised ones. Header, order and
 * position-count data are forwarded to a DepotFundListState, the total to a
 * PortfolioTotalCalculator, and names to ContractDetails. Nothing is mutated after construction
 * and each getter recomputes from the same inputs, so calls may come in any order.
 */
package util.performance

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.data.PercentageType
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui.PortfolioTotalCalculator
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.DepotOverview
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.FundEnum
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.RealisationType
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.TimePeriodType
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.ContractPerformanceResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.PortfolioFundItem
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.accountcard.AmountSpanFormatter
import util.contract4.ContractDetails
import util.extensions.exhaustive
import util.extensions.roundUpWithTwoDecimals
import util.text2.Translations
import util.zp.DepotFundListState
import util.zp.FundItemBase
import util.zp.FundItemTrend
import util.zp.FundItemTrendChecked
import util.zp.FundListState
import java.math.BigDecimal
import kotlin.math.abs

/**
 * Transforms the positions and performance details from a DepotOverview into an object containing the data of a contract
 * @param result DepotOverview, Response model with Open Orders and positions from product
 * @param contract Contract, Contract details
 * @param remoteFunctionalityManager Translations
 * @property headerSummary DepotFundListState, Contains list of orders and appropriate text for header
 * @property amountHolder PortfolioTotalCalculator, Holds the amount of the positions
 */
class PerformanceSummary(
    private val result: DepotOverview,
    private val contract: Contract,
    private val exchangeNames: Map<String, String>,
    private val remoteFunctionalityManager: Translations,
    private val timePeriodType: TimePeriodType,
    private val realisationType: RealisationType
) : FundListState {
    /**
     * Built once from the contract; getContractName and getContractNumber only read its fields.
     */
    private val contractNames = ContractDetails(contract)
    /**
     * Every FundListState override below forwards to this object, so header and order text depend
     * only on positions, order status and translations, not on the period or realisation settings.
     */
    private val headerSummary = DepotFundListState(
        result.positionsResult,
        result.orderStatusResult,
        remoteFunctionalityManager
    )
    /**
     * Source of getAmount; the total it gives does not depend on timePeriodType or
     * realisationType.
     */
    private val amountHolder = PortfolioTotalCalculator(result.positionsResult, null)
    /**
     * Sorts by descending absolute intraday change, because o2 is passed first; a missing
     * percentage counts as 0.0. Example: -3.2, 1.5 and null give the order -3.2, 1.5, null.
     */
    class IntradayComparator : Comparator<PortfolioFundItem> {
        override fun compare(o1: PortfolioFundItem, o2: PortfolioFundItem): Int {
            return compareValues(
                abs(o2.position.intradayDifferencePercentage ?: 0.0),
                abs(o1.position.intradayDifferencePercentage ?: 0.0)
            )
        }
    }
    /**
     * Top 5 positions with the largest absolute intraday change
     */
    fun getPositionItems(): List<FundItemBase> {
        // sortedWith is stable, so items with equal magnitude keep their input order; a list
        // shorter than five is returned whole and an empty one stays empty. Every item shows its
        // DAILY percentage.
        return result.positionItems
            .sortedWith(IntradayComparator())
            .take(5)
            .map { item ->
                when (item.position.fund.fundType) {
                    // STOCK and OPTION become FundItemTrend; FUND, BOND and any other fund type
                    // become FundItemTrendChecked.
                    FundEnum.STOCK -> FundItemTrend(item, contract, exchangeNames, PercentageType.DAILY)
                    FundEnum.OPTION -> FundItemTrend(item, contract, exchangeNames, PercentageType.DAILY)
                    FundEnum.FUND -> FundItemTrendChecked(item, contract, exchangeNames, PercentageType.DAILY)
                    FundEnum.BOND -> FundItemTrendChecked(item, contract, exchangeNames, PercentageType.DAILY)
                    else -> FundItemTrendChecked(item, contract, exchangeNames, PercentageType.DAILY)
                }.exhaustive
            }
    }
    /**
     * Returns null when the block chosen by timePeriodType, or its contractPerformanceDetails, is
     * missing.
     */
    fun getResultAmount(): Amount? {
        return when (realisationType) {
            RealisationType.UNREALISED -> getUnrealisedAmount()
            RealisationType.REALISED_AND_UNREALISED -> getTotalResultAmount()
        }
    }
    /**
     * A null at any link of the chain gives null, so a missing unrealised result shows as no
     * amount rather than zero.
     */
    private fun getUnrealisedAmount(): Amount? {
        return when (timePeriodType) {
            TimePeriodType.YEARLY -> {
                result.comparisonPerformanceResult?.contractPerformanceDetails
                    ?.unRealisedResult?.getRoundedAmount()
            }

            TimePeriodType.ALLTIME -> {
                result.performanceResult?.contractPerformanceDetails?.unRealisedResult
                    ?.getRoundedAmount()
            }
        }.exhaustive
    }
    /**
     * Both results are read from the same details object, so they always come from the same
     * period.
     */
    private fun getTotalResultAmount(): Amount? {
        return when (timePeriodType) {
            TimePeriodType.YEARLY -> {
                result.comparisonPerformanceResult?.contractPerformanceDetails?.let {
                    addResults(it.realisedResult, it.unRealisedResult)
                }
            }
            TimePeriodType.ALLTIME -> {
                result.performanceResult?.contractPerformanceDetails?.let {
                    addResults(it.realisedResult, it.unRealisedResult)
                }
            }
        }.exhaustive
    }
    /**
     * The sum is turned into a BigDecimal through its string form before rounding. The currency
     * code is taken from the realised result only; the unrealised result's code is not read.
     */
    private fun addResults(realised: ContractPerformanceResult.RealisationResult, unrealised: ContractPerformanceResult.RealisationResult): Amount {
        val total = realised.amount + unrealised.amount
        return Amount.parse((total.toString().toBigDecimal()).roundUpWithTwoDecimals().toString(), realised.currencyCode)
    }
    /**
     * Lets callers branch on the realisation mode without comparing enum values themselves.
     */
    fun isUnrealisedOnly(): Boolean {
        return when (realisationType) {
            RealisationType.UNREALISED -> true
            RealisationType.REALISED_AND_UNREALISED -> false
        }.exhaustive
    }
    /**
     * Chooses one of four string resources: YEARLY or ALLTIME crossed with unrealised-only or
     * realised-and-unrealised.
     */
    fun getResultLabelId(): Int {
        return when(timePeriodType) {
            TimePeriodType.YEARLY -> getYearLabelId()
            TimePeriodType.ALLTIME -> getStartLabelId()
        }.exhaustive
    }
    private fun getYearLabelId(): Int {
        return when (realisationType) {
            RealisationType.UNREALISED -> R.string.investments_selfdirected_label_result_year_unrealised
            RealisationType.REALISED_AND_UNREALISED -> R.string.investments_selfdirected_label_result_year
        }.exhaustive
    }
    private fun getStartLabelId(): Int {
        return when (realisationType) {
            RealisationType.UNREALISED -> R.string.investments_selfdirected_label_result_start_unrealised
            RealisationType.REALISED_AND_UNREALISED -> R.string.investments_selfdirected_label_result_start
        }.exhaustive
    }
    /**
     * Uses only unRealisedResultPercentage, even in REALISED_AND_UNREALISED mode. It gives an
     * empty string when details are missing; otherwise it gives the two-decimal text followed by
     * "%".
     */
    fun getPercentageText(): String {
        return when (timePeriodType) {
            TimePeriodType.YEARLY -> formatPercentage(result.comparisonPerformanceResult?.contractPerformanceDetails)
            TimePeriodType.ALLTIME -> formatPercentage(result.performanceResult?.contractPerformanceDetails)
        }.exhaustive
    }
    /**
     * Works on the formatted text, not the raw number. A value whose text equals the text of 0.0
     * counts as zero, and missing details give "", which matches neither the "-" check nor the
     * zero check, so the last branch is returned.
     */
    fun getPercentageTrend(): PortfolioState {
        return when (timePeriodType) {
            TimePeriodType.YEARLY -> getTrend(result.comparisonPerformanceResult?.contractPerformanceDetails)
            TimePeriodType.ALLTIME -> getTrend(result.performanceResult?.contractPerformanceDetails)
        }.exhaustive
    }
    /**
     * Rounds through the value's string form, like addResults, and keeps the received amount's own
     * currency code; null when any link is missing.
     */
    fun getAmountReceived(): Amount? {
        return when (timePeriodType) {
            TimePeriodType.YEARLY -> result.comparisonPerformanceResult?.contractPerformanceDetails?.amountsReceived?.let {
                Amount.parse((BigDecimal(it.amount.toString())).roundUpWithTwoDecimals().toString(), it.currencyCode)
            }
            TimePeriodType.ALLTIME -> result.performanceResult?.contractPerformanceDetails?.amountsReceived?.let {
                Amount.parse((BigDecimal(it.amount.toString())).roundUpWithTwoDecimals().toString(), it.currencyCode)
            }
        }.exhaustive
    }
    /**
     * Checks only whether the period's top-level block exists, so it can be true while the amount
     * getters still return null for missing details.
     */
    fun hasResult(): Boolean {
        return when (timePeriodType) {
            TimePeriodType.YEARLY -> {
                result.comparisonPerformanceResult != null
            }
            TimePeriodType.ALLTIME -> {
                result.performanceResult != null
            }
        }.exhaustive
    }
    /**
     * Always the negation of hasResult for the same period.
     */
    fun hasNoResult(): Boolean {
        return when (timePeriodType) {
            TimePeriodType.YEARLY -> {
                result.comparisonPerformanceResult == null
            }
            TimePeriodType.ALLTIME -> {
                result.performanceResult == null
            }
        }.exhaustive
    }
    /**
     * Sorts and maps all positions on each call just to test emptiness; because take(5) only caps
     * the count, this is true exactly when positionItems is non-empty.
     */
    fun hasPositions(): Boolean {
        return getPositionItems().isNotEmpty()
    }
    /**
     * Both contract checks must hold.
     */
    fun isContractEligible(): Boolean {
        return contract.isInvestment() && contract.canManageInvestmentOrders()
    }
    /**
     * Uses the same selection as getAmountReceived, so a true result here means that getter
     * returns a non-null Amount.
     */
    fun hasAmountReceived(): Boolean {
        val received = when (timePeriodType) {
            TimePeriodType.YEARLY -> {
                result.comparisonPerformanceResult?.contractPerformanceDetails?.amountsReceived
            }
            TimePeriodType.ALLTIME -> {
                result.performanceResult?.contractPerformanceDetails?.amountsReceived
            }
        }
        return (received != null).exhaustive
    }
    /**
     * Always the negation of hasAmountReceived.
     */
    fun hasNoAmountReceived(): Boolean {
        val received = when (timePeriodType) {
            TimePeriodType.YEARLY -> {
                result.comparisonPerformanceResult?.contractPerformanceDetails?.amountsReceived
            }
            TimePeriodType.ALLTIME -> {
                result.performanceResult?.contractPerformanceDetails?.amountsReceived
            }
        }
        return (received == null).exhaustive
    }
    private fun formatPercentage(contractDetails: ContractPerformanceResult.PerformanceDetails?): String {
        return if (contractDetails != null) {
            val formattedAmount =
                formatNumber(contractDetails.unRealisedResultPercentage)
            val percentage = if (formattedAmount.contains("-")) {
                formattedAmount.replace("","")
            } else {
                formattedAmount
            }
            "$percentage%"
        } else {
            ""
        }
    }
    private fun getTrend(contractDetails: ContractPerformanceResult.PerformanceDetails?): PortfolioState {
        val percentage = formatNumber(contractDetails?.unRealisedResultPercentage)
        return if (percentage.contains("-")) {
            PortfolioState.LoadingState
        } else if (percentage == formatNumber(0.0)) {
            PortfolioState.ErrorState
        } else {
            PortfolioState.EmptyState
        }
    }
    /**
     * Null gives an empty string; callers test that string for "-" and for equality with the
     * formatted zero.
     */
    private fun formatNumber(amount: Double?): String {
        val formattedAmount = amount?.let {
            AmountSpanFormatter.formatTwoDecimals((BigDecimal(amount.toString())).roundUpWithTwoDecimals())
        }
        return formattedAmount ?: ""
    }

    /**
     * Resources are passed through so the delegate can resolve its text.
     */
    override fun getOrderDescription(resources: Resources): String = headerSummary.getOrderDescription(resources)
    /**
     * displayName from ContractDetails, built from the constructor's contract.
     */
    fun getContractName(): String {
        return contractNames.displayName
    }
    /**
     * Returns productName from ContractDetails.
     */
    fun getContractNumber(): String {
        return contractNames.productName
    }
    override val detailsText: String get() = headerSummary.detailsText

    override val headerText: String get() = headerSummary.headerText

    fun getIconResId(): Int = headerSummary.positionCount

    override val hasHeaderAndDetails: Boolean get() {
        return headerSummary.hasHeaderAndDetails
    }
    override val isOrderListMissing: Boolean get() {
        return headerSummary.isOrderListMissing
    }
    override val hasOrderEntries: Boolean get() {
        return headerSummary.hasOrderEntries
    }
    fun isCollapsed(): Boolean {
        return headerSummary.hasPositions
    }
    /**
     * Total of all positions from PortfolioTotalCalculator; it may be null.
     */
    fun getAmount(): Amount? {
        return amountHolder.getTotalAmount()
    }
}
