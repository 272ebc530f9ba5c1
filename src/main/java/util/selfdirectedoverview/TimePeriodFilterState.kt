/*
 * Sealed state with one case carrying the filter period settings for a dialog.
 */
package util.selfdirectedoverview

import util.depot.FilterPeriodSettings

sealed class TimePeriodFilterState {
    data class TimePeriodFilterDialogState(val filterPeriodSettings: FilterPeriodSettings) : TimePeriodFilterState()
}
