/*
 * Turns a guided investment wrapper result into display values for a goal screen: an active flag,
 * the whole years left until the target date, the goal and position amounts, and a string resource
 * for the goal label. Every value is read on demand from the nested profileFundSettings, so
 * nothing is cached except the date parser.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result.GuidedInvestmentLabelGoal
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result.GuidedInvestmentWrapperResult
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.extensions.exhaustive
import util.extensions.roundUpWithTwoDecimals
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

open class GuidedInvestmentSummaryImpl(
        private val guidedInvestmentWrapperResult: GuidedInvestmentWrapperResult,
        private val contract: Contract
) : GuidedInvestmentDisplayData {

    /**
     * Parses the target date in year-month-day form; parsing uses the default time zone, like
     * toCalendar below.
     */
    private var dateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Active only when the status is exactly "PENDING_ORDERS"; any other status, including a
     * different casing, gives false.
     */
    override val isActive: Boolean
        get() = when (guidedInvestmentWrapperResult.guidedInvestmentResult.profileFundSettings.status) {
            "PENDING_ORDERS" -> true
            else -> false
        }

    /**
     * Returns the rounded years from todayDate to the target date as text. An unparsable target
     * date gives an empty string instead of throwing.
     */
    override fun formatDate(todayDate: Date): String {
        return try {
            val date = dateFormat.parse(guidedInvestmentWrapperResult.guidedInvestmentResult.profileFundSettings.targetDate)
            yearsBetween(todayDate, date).toString()
        } catch (e: ParseException) {
            ""
        }
    }

    /**
     * Passes the goal amount and currency straight through; a missing goalAmount reaches
     * Amount.parse as two nulls.
     */
    override fun getBalance(): Amount = Amount.parse(guidedInvestmentWrapperResult.guidedInvestmentResult.profileFundSettings.goalAmount?.amount, guidedInvestmentWrapperResult.guidedInvestmentResult.profileFundSettings.goalAmount?.currencyCode)

    /**
     * Null when there is no position value. A present value has its amount rounded to two
     * decimals, while a missing amount becomes an empty string before parsing.
     */
    override fun getDepositAmount(): Amount? {
        return guidedInvestmentWrapperResult.guidedInvestmentResult.profileFundSettings.positionValue?.let {
            val valueAmount = it.amount?.let { amount ->
                BigDecimal(amount).roundUpWithTwoDecimals()?.toString()
            } ?: ""
            Amount.parse(valueAmount, it.currencyCode)
        }
    }

    /**
     * Returns a string resource id for the goal label rather than a count, falling back to the
     * "other" label for any unlisted goal.
     */
    override fun getPeriodCount(): Int {
        var result = R.string.investments_guided_goal_other

        when (guidedInvestmentWrapperResult.guidedInvestmentResult.profileFundSettings.goal) {
            GuidedInvestmentLabelGoal.LABEL_SUPP_FUTURE_INCOME -> result = R.string.investments_guided_goal_supp_future_income
            GuidedInvestmentLabelGoal.LABEL_REPAY_LOAN -> result = R.string.investments_guided_goal_repay_loan
            GuidedInvestmentLabelGoal.LABEL_PRESERVE_WEALTH -> result = R.string.investments_guided_goal_preserve_wealth
            GuidedInvestmentLabelGoal.LABEL_DONATION -> result = R.string.investments_guided_goal_donation
            GuidedInvestmentLabelGoal.LABEL_CHILD_STUDY -> result = R.string.investments_guided_goal_child_study
            GuidedInvestmentLabelGoal.LABEL_CAPITAL_GROWTH -> result = R.string.investments_guided_goal_capital_growth
            else -> {
            }
        }
        return result.exhaustive
    }

    // Whole years between the dates; a remaining month difference of six or more counts as an extra year.
    private fun yearsBetween(date1: Date, date2: Date): Int {
        val cal1 = toCalendar(date1)
        val cal2 = toCalendar(date2)

        // For example, from 20 March of one year to 10 January five years later, years is 5 and
        // months is -2, dropping to -3 for the day. The borrow then gives 4 years and 9 months,
        // and rounding gives 5.
        var years = cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR)
        var months = cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH)
        // A later day of the month does not complete the last month.
        if (cal1.get(Calendar.DAY_OF_MONTH) > cal2.get(Calendar.DAY_OF_MONTH)) {
            months--
        }
        // Borrows a year when the remaining months are negative, then rounds half a year up.
        if (months < 0) {
            years--
            months += 12
        }
        if (months >= 6) {
            years++
        }
        return years
    }

    private fun toCalendar(date: Date): Calendar {
        // The locale only picks the calendar type; the time zone is the device default, matching
        // dateFormat.
        val calendar = Calendar.getInstance(Locale.US)
        calendar.time = date
        return calendar
    }
}
