/*
 * Immutable calendar row of seven consecutive day cells, each carrying its date, enabled and
 * selected flags, and time-slot count.
 */
package util.calendar3

import java.time.LocalDate

data class Week(
    val day1: Day,
    val day2: Day,
    val day3: Day,
    val day4: Day,
    val day5: Day,
    val day6: Day,
    val day7: Day
) {
    val days get() = listOf(day1, day2, day3, day4, day5, day6, day7)

    data class Day(
        val date: LocalDate,
        val isEnabled: Boolean,
        val isSelected: Boolean,
        val timeSlotCount: Int
    )
}
