/*
 * Base for portfolio list rows that derives display text from one PortfolioFundItem.
 * percentageType chooses which change figure feeds trendMetric. trendMetric in turn drives
 * yieldText and the getTrend that each subclass supplies. Quantity, price and value text are built
 * from the item's position, using the given Resources for plural unit names. formatDecimal rounds
 * everything to two decimals first, and formatPercent builds on it.
 */
package util.zp

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.data.PercentageType
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui.SelfDirectedListItem
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.FundEnum
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.PortfolioFundItem
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.accountcard.AmountSpanFormatter
import util.extensions.formatDefault
import util.extensions.formatGrouped
import util.format3.MoneyFormatter
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Base class for a list item based on [PortfolioFundItem].
 */
abstract class FundItemBase(
    val fundItem: PortfolioFundItem,
    private val contract: Contract,
    val exchangeNames: Map<String, String>,
    private val percentageType: PercentageType
) : SelfDirectedListItem {

    val currencyCode: String
        get() = contract.balanceAmount.currencyCode

    /**
     * Picks the daily, yearly or all-time change by percentageType. It may be null, which makes
     * yieldText "-" and getTrend null.
     */
    protected val trendMetric: Double?
        get() = when (percentageType) {
            PercentageType.DAILY -> fundItem.position.intradayDifferencePercentage
            PercentageType.YEARLY -> fundItem.deltaYearly
            PercentageType.ALLTIME -> fundItem.deltaAllTime
        }

    val shortName: String
        get() = fundItem.position.fund.shortName

    /**
     * Starts with the quantity text. For any type other than FUND with a known quote, it adds " |
     * " and the price, formatted with currency or percent according to the administration unit.
     */
    fun getPositionDescription(resources: Resources): String {
        val positionText = StringBuilder()
        val quantityText = getQuantityText(resources)
        positionText.append(quantityText)
        if (fundItem.position.fund.fundType != FundEnum.FUND) {
            val price = fundItem.position.fund.currentQuote.value
            if (price != null) {
                positionText.append(" | ")
                positionText.append(
                    MoneyFormatter.formatWithCurrencyOrPercent(
                        price.toDouble(), fundItem.position.currencyCode,
                        Position.Unit.fromJsonValue(fundItem.position.fund.administrationUnit)
                    )
                )
            }
        }
        return positionText.toString()
    }

    /**
     * Rounds the position value to two decimals before parsing, for example "12.345" becomes
     * "12.35".
     */
    val value: Amount
        get() {
            val percentage = formatDecimal(fundItem.position.value)
            return Amount.parse(percentage, "")
        }

    /**
     * Shows "-" when there is no trend metric. Otherwise it shows the two-decimal formatted
     * percentage with "%" appended.
     */
    val yieldText: String
        get() {
            val percentage = formatPercent(trendMetric)
            return percentage?.let {
                percentage.replace("", "") + "%"
            } ?: "-"
        }

    /**
     * The percentage is hidden only for FUND items in DAILY mode.
     */
    fun isPercentageShown(): Boolean {
        return this.fundItem.position.fund.fundType != FundEnum.FUND || percentageType != PercentageType.DAILY
    }

    abstract fun getTrend(): FundTrend?

    private fun getQuantityText(resources: Resources): String {
        val fund = fundItem.position.fund
        val unit = fund.administrationUnit
        val quantity = fundItem.position.quantity

        // Any exception from unit parsing or formatting makes the whole quantity text empty.
        return try {
            val unitEnum = Position.Unit.fromJsonValue(unit)
            // OTHER units append the raw unit string. Other units append a plural resource text.
            if (unitEnum == Position.Unit.OTHER) {
                formatQuantity(quantity) + "" + unit
            } else {
                formatQuantity(quantity) + "" + formatQuantityWithUnit(resources, quantity, unitEnum)
            }
        } catch (ignored: Exception) {
            ""
        }
    }

    /**
     * abs(quantity) % 1 equals 0 only for whole numbers: 3.0 goes to formatDefault and 3.5 to
     * formatGrouped. A null result from either becomes an empty string.
     */
    private fun formatQuantity(quantity: Double): String {
        // Whole quantities are shown without decimals
        return if ((abs(quantity) % 1).compareTo(0.0) == 0) {
            formatDefault(quantity).orEmpty()
        } else {
            formatGrouped(quantity).orEmpty()
        }
    }

    /**
     * The plural form is chosen by the quantity rounded to the nearest whole number, with ties
     * rounding up: 1.4 gives 1 and 2.5 gives 3.
     */
    private fun formatQuantityWithUnit(resources: Resources, quantity: Double, unit: Position.Unit): String {
        val text = resources.getQuantityString(unit.textResourceId, quantity.roundToInt())
        return text
    }

    fun formatPercent(value: Double?): String? {
        // A null value stays null. Otherwise the value is rounded to two decimals and then passed
        // to formatTwoDecimals.
        return value?.let { percentage ->
            val percentageFormatted = formatDecimal(percentage.toString())
            AmountSpanFormatter.formatTwoDecimals(BigDecimal(percentageFormatted))
        }
    }

    fun formatDecimal(value: String?): String {
        return value?.let {
            // Rounds half up on the decimal text, so "1.005" becomes "1.01". A non-numeric string
            // throws from toBigDecimal.
            value.toBigDecimal().setScale(2, RoundingMode.HALF_UP).toString()
        } ?: ""
    }

    override fun getViewType(): Int {
        return 1
    }
}
