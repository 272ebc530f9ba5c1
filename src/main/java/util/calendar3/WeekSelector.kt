/*
 * Returns the weeks with only the given date marked selected, reusing each unchanged Week and Day
 * instance so equality-based diffing sees no change.
 */
package util.calendar3

import java.time.LocalDate

class WeekSelector {

    fun selectDate(weeks: List<Week>, selectedDate: LocalDate) = weeks.map { it.updateWeek(selectedDate) }

    private fun Week.updateWeek(date: LocalDate) = if (days.any { it.needsUpdate(date) }) applySelection(date) else this

    /**
     * True when the day's flag disagrees with whether it matches the chosen date.
     */
    private fun Week.Day.needsUpdate(date: LocalDate) = isSelected != (date == this.date)

    private fun Week.applySelection(date: LocalDate) = copy(
        day1 = day1.select(date),
        day2 = day2.select(date),
        day3 = day3.select(date),
        day4 = day4.select(date),
        day5 = day5.select(date),
        day6 = day6.select(date),
        day7 = day7.select(date)
    )

    private fun Week.Day.select(date: LocalDate) = if (needsUpdate(date)) copy(isSelected = date == this.date) else this
}
