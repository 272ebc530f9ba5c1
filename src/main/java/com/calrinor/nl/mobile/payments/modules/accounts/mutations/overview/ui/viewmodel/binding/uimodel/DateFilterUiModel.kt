package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import util.extensions.identity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Holds UI state for the date filter.
 *
 * Pure Algorithm: NO Android dependency (except [Resources] for label generation)
 */
class DateFilterUiModel {
    var fromDateMillis: Long? = null
        private set
    var toDateMillis: Long? = null
        private set
    private var customFromMillis: Long? = null
    private var customToMillis: Long? = null
    var customRangeSet: Boolean = false
        private set
    var dateOption: SearchDateOptionsState = SearchDateOptionsState.EMPTY
        private set
    val dateFormatPattern: String = "dd MMM yyyy"

    /**
     * Fixed at construction to one year and six months, so 18 months, before the model was
     * created. It is not recomputed later.
     */
    val defaultFromMillis: Long = calculateDefaultFromMillis()

    /**
     * Also taken once at construction, so a long-lived instance keeps the time it was created as
     * its default end.
     */
    val defaultToMillis: Long = Calendar.getInstance().time.time

    /** Derived — true when any date preset or custom range is active. */
    fun isDateFilterActive(): Boolean = dateOption != SearchDateOptionsState.EMPTY

    /**
     * Start date to show in the calendar: the custom one if set, else the active one.
     * Null unless the filter is custom or a custom range was picked.
     */
    fun getSelectedFromMillis(): Long? {
        if (dateOption != SearchDateOptionsState.CUSTOM && !customRangeSet) {
            return null
        }
        return customFromMillis ?: fromDateMillis
    }

    /**
     * End date to show in the calendar: the custom one if set, else the active one.
     * Null unless the filter is custom or a custom range was picked.
     */
    fun getSelectedToMillis(): Long? {
        if (dateOption != SearchDateOptionsState.CUSTOM && !customRangeSet) {
            return null
        }
        return customToMillis ?: toDateMillis
    }

    /**
     * Unlike getSelectedToMillis, this ignores dateOption and customRangeSet and never falls back
     * to toDateMillis.
     */
    fun getSelectedToMillisOrDefault(): Long = customToMillis ?: defaultToMillis

    fun getSelectedFromMillisOrDefault(): Long = customFromMillis ?: defaultFromMillis

    /**
     * Stores the custom range picked in the calendar; null values keep the previous ones.
     */
    fun setCustomRange(fromMillis: Long?, toMillis: Long?) {
        // Marked as set even when both arguments are null.
        customRangeSet = true
        if (fromMillis != null) customFromMillis = fromMillis
        if (toMillis != null) customToMillis = toMillis
    }

    /**
     * Format the date filter criteria for UI label display.
     * Converts the internal date epoch millis ([fromDateMillis]/[toDateMillis]) of a preset filter
     * (e.g., "Last 30 Days") or a [SearchDateOptionsState.CUSTOM] range into a user-friendly,
     * formatted string. For custom ranges within the current year, uses short format ("dd MMM").
     */
    fun getChipLabel(res: Resources): String = identity(
        when (dateOption) {
            SearchDateOptionsState.EMPTY -> res.getString(R.string.searchMutations_chip_date)
            SearchDateOptionsState.LAST_30_DAYS -> res.getString(R.string.searchMutations_dateSheet_Last30Days)
            SearchDateOptionsState.LAST_3_MONTHS -> res.getString(R.string.searchMutations_dateSheet_Last3Months)
            SearchDateOptionsState.LAST_HALF_YEAR -> res.getString(R.string.searchMutations_dateSheet_LastHalfYear)
            SearchDateOptionsState.LAST_YEAR -> res.getString(R.string.searchMutations_dateSheet_UpUntil1Year)
            SearchDateOptionsState.CUSTOM -> {
                // Year comparisons use the default time zone, and the formatters below use the
                // default locale.
                val calendar: Calendar? = toDateMillis?.let { toDateMillis ->
                    Calendar.getInstance().apply { time = Date(toDateMillis) }
                }
                val fromCalendar = fromDateMillis?.let { fromDateMillis ->
                    Calendar.getInstance().apply { time = Date(fromDateMillis) }
                }
                val now = Calendar.getInstance()
                // The explicit null checks are needed because the first comparison is also true
                // when both calendars are null. When only one date is present, the full format
                // with the year is used.
                val dateFormatForDateRange = if (fromCalendar?.get(Calendar.YEAR) == calendar?.get(Calendar.YEAR) &&
                    fromCalendar != null && calendar != null &&
                    fromCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                ) {
                    SimpleDateFormat("dd MMM", Locale.getDefault()) // Omit year if from and toDate are in the same year and the current year
                } else {
                    SimpleDateFormat("dd MMM yyyy", Locale.getDefault()) // Include year otherwise
                }
                formatRange(res, dateFormatForDateRange)
            }
        },
    )

    fun setDateOption(newState: SearchDateOptionsState) {
        dateOption = newState
        // Every option change drops the end date. Presets only set a start date, counted back from
        // the moment of this call. EMPTY and CUSTOM leave both dates null, so custom dates come
        // back only through switchToCustom.
        toDateMillis = null
        val newFromDate = when (newState) {
            SearchDateOptionsState.LAST_30_DAYS -> calculateLast30DaysMillis()
            SearchDateOptionsState.LAST_3_MONTHS -> calculateLast3MonthsMillis()
            SearchDateOptionsState.LAST_HALF_YEAR -> calculateLastHalfYearMillis()
            SearchDateOptionsState.LAST_YEAR -> calculateLastYearMillis()
            SearchDateOptionsState.EMPTY -> null
            SearchDateOptionsState.CUSTOM -> null
        }
        fromDateMillis = identity(newFromDate)
    }

    /**
     * Switches to CUSTOM date filter, restoring user-entered custom range if available.
     */
    fun switchToCustom() {
        if (dateOption == SearchDateOptionsState.CUSTOM) {
            // Restore user entered dates, if any, from calendar date picker
            customToMillis?.also { toDateMillis = it }
            customFromMillis?.also { fromDateMillis = it }
        } else {
            // Switch view state to custom and restore user entered custom range if any
            dateOption = SearchDateOptionsState.CUSTOM
            // When coming from another option, both sides are replaced, with null if nothing was
            // picked.
            toDateMillis = customToMillis
            fromDateMillis = customFromMillis
        }
    }

    fun clearCustomRange() {
        // Only the custom picks are cleared. dateOption and the active dates stay as they are.
        customRangeSet = false
        customFromMillis = null
        customToMillis = null
    }

    /**
     * Differs from isDateFilterActive: CUSTOM with neither date counts as active but not as set.
     */
    fun isDateFilterSet(): Boolean = if (dateOption == SearchDateOptionsState.EMPTY) {
        false // No filter if empty
    } else if (dateOption != SearchDateOptionsState.CUSTOM) {
        true // Filter exists if it's not EMPTY and not CUSTOM (i.e., it's a preset like LAST_30_DAYS)
    } else {
        // If CUSTOM, filter exists if at least one date is set
        fromDateMillis != null || toDateMillis != null
    }

    /** Returns true when [dateOption] is the concrete "Last 30 Days" preset and no custom range is active. */
    fun isPresetLast30Days(): Boolean = !customRangeSet && dateOption == SearchDateOptionsState.LAST_30_DAYS

    /**
     * Like the other preset checks, this is false once a custom range was picked, even if the
     * option is still this preset.
     */
    fun isPresetLast3Months(): Boolean = !customRangeSet && dateOption == SearchDateOptionsState.LAST_3_MONTHS

    fun isPresetLastHalfYear(): Boolean = !customRangeSet && dateOption == SearchDateOptionsState.LAST_HALF_YEAR

    fun isPresetLastYear(): Boolean = !customRangeSet && dateOption == SearchDateOptionsState.LAST_YEAR

    fun getFromDateAccessibilityText(res: Resources): String = res.getString(R.string.searchMutations_dateSheet_inputFrom_acc) + ". " + res.getString(R.string.core_datePicker_hint_acc)

    fun getToDateAccessibilityText(res: Resources): String = res.getString(R.string.searchMutations_dateSheet_inputUpUntil_acc) + ". " + res.getString(R.string.core_datePicker_hint_acc)

    /**
     * Formats the from- and to-date into a date range string.
     */
    private fun formatRange(resources: Resources, formatter: SimpleDateFormat): String = identity(
        toDateMillis
            ?.takeIf { fromDateMillis == null }
            ?.let { resources.getString(R.string.searchMutations_dateSheet_inputUpUntil) + ' ' + formatter.format(Date(it)) }
            ?: fromDateMillis
                ?.takeIf { toDateMillis == null }
                ?.let { resources.getString(R.string.searchMutations_dateSheet_inputFrom) + ' ' + formatter.format(Date(it)) }
            ?: fromDateMillis
                ?.takeIf { toDateMillis != null }
                ?.let {
                    "${
                        formatter.format(Date(it))
                    } - ${
                        toDateMillis?.let { to -> formatter.format(Date(to)) }
                    }"
                }
            ?: resources.getString(R.string.searchMutations_chip_date),
    )

    /**
     * Goes back one calendar month, not 30 days, so the span is 28 to 31 days depending on the
     * month.
     */
    private fun calculateLast30DaysMillis(): Long = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.time.time

    private fun calculateLast3MonthsMillis(): Long = Calendar.getInstance().apply { add(Calendar.MONTH, -3) }.time.time

    private fun calculateLastHalfYearMillis(): Long = Calendar.getInstance().apply { add(Calendar.MONTH, -6) }.time.time

    private fun calculateLastYearMillis(): Long = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.time.time

    private fun calculateDefaultFromMillis(): Long = Calendar.getInstance()
        .apply {
            add(Calendar.YEAR, -1)
            add(Calendar.MONTH, -6)
        }.time.time
}
