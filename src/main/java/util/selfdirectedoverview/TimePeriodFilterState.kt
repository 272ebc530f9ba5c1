package util.selfdirectedoverview

import util.depot.FilterPeriodSettings

/**
 * Only state: open the period filter dialog with the given settings.
 */
sealed class TimePeriodFilterState {
    data class ShowTimePeriodFilterDialog(val filterPeriodSettings: FilterPeriodSettings) : TimePeriodFilterState()
}
