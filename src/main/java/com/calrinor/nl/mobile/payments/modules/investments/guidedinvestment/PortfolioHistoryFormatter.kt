/*
 * Turns a loaded portfolio history into the strings the history screen shows: the first and last
 * points of the value list, their amounts and their dates. Every member reads the same list from
 * result on each call, so nothing is cached. An empty list yields null points, an amount formatted
 * from 0 and an empty date. All amounts go through one nl-NL euro number format, and dates are
 * checked against the current day before being written out.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import android.text.format.DateFormat
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result.PortfolioHistoryResult
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result.PortfolioValue
import java.text.NumberFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale

class PortfolioHistoryFormatter(val result: PortfolioHistoryResult) {

    /**
     * Null on an empty list, which formatDate then turns into an empty string.
     */
    val firstValue: PortfolioValue?
        get() {
            if (result.portfolioValueHistory.portfolioValues.isEmpty()) return null
            return result.portfolioValueHistory.portfolioValues.first()
        }

    /**
     * Falls back to formatting 0 instead of null, so the start value label is never blank.
     */
    val formattedStartValue: String
        get() {
            if (result.portfolioValueHistory.portfolioValues.isEmpty()) return formatCurrency(0)
            return formatCurrency(result.portfolioValueHistory.portfolioValues.first().value)
        }

    val lastValue: PortfolioValue?
        get() {
            if (result.portfolioValueHistory.portfolioValues.isEmpty()) return null
            return result.portfolioValueHistory.portfolioValues.last()
        }

    val formattedEndValue: String
        get() {
            if (result.portfolioValueHistory.portfolioValues.isEmpty()) return formatCurrency(0)
            return formatCurrency(result.portfolioValueHistory.portfolioValues.last().value)
        }

    /**
     * Public entry to the private currency format, used for a point the user selects on the chart.
     */
    fun formatValue(value: Long): String {
        return formatCurrency(value)
    }

    fun formatDate(locale: Locale, todayPlaceholder: String, value: PortfolioValue?): String {

        if (value == null) return ""
        // An epochDate of 0 is treated as having no date and also gives an empty string.
        if (value.epochDate == 0L) return ""

        val today = Calendar.getInstance(locale)

        // Compares calendar days, not instants: a point at 15:30 today and a current time of 09:00
        // both reduce to today's midnight, so the placeholder is returned.
        if (today.time.startOfDay(locale) == Date(value.epochDate).startOfDay(locale)) return todayPlaceholder

        val time = Calendar.getInstance(locale).apply {
            timeInMillis = value.epochDate
        }

        // Any other day is written as two-digit day, short month name and four-digit year.
        return DateFormat.format("dd MMM yyyy", time).toString()
    }

    private fun formatCurrency(valueInCents: Long): String {
        // Built anew on each call, with the euro as currency and no minimum fraction digits, so
        // whole amounts print without decimals; the argument goes straight to format.
        val dutchFormat = NumberFormat.getCurrencyInstance(Locale("nl", "NL"))
        dutchFormat.minimumFractionDigits = 0
        dutchFormat.currency = Currency.getInstance("EUR")

        return dutchFormat.format(valueInCents)
    }

    /**
     * Zeroes hour, minute, second and millisecond in the default time zone, so two instants on the
     * same day give equal Dates.
     */
    private fun Date.startOfDay(locale: Locale): Date {
        return Calendar.getInstance(locale).apply {
            time = this@startOfDay
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0) }.time
    }
}
