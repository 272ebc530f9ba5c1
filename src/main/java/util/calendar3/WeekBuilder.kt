/*
 * Builds the Monday-to-Sunday weeks shown in the calendar, from the current week through the week
 * holding the latest time slot's start. Each day comes from a DayFactory that derives its date
 * from a day offset, marks it enabled or not and counts its slots. Selection always starts false.
 */
package util.calendar3

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.TimeSlot
import java.time.DayOfWeek.MONDAY
import java.time.LocalDate
import java.time.temporal.ChronoUnit.DAYS
import java.time.temporal.TemporalAdjusters.previousOrSame

class WeekBuilder {

    fun buildWeeks(timeSlots: List<TimeSlot>): List<Week> {
        val today = LocalDate.now()
        val lastTimeSlot = timeSlots.maxByOrNull { it.start }

        val startOfWeek = today.startOfWeek()
        // With no time slots the range falls back to today, giving exactly one week.
        val endOfWeek = (lastTimeSlot?.start?.toLocalDate() ?: today).endOfWeek()
        val numberOfDays = DAYS.between(startOfWeek, endOfWeek)
        // Start is a Monday and end a Sunday, so the span is 7k+6 days; for example, 20 days gives
        // 20/7 + 1 = 3 weeks.
        val numberOfWeeks = (numberOfDays / 7) + 1

        return (0 until numberOfWeeks).map { week ->
            val dayFactory = DayFactory(startOfWeek, lastTimeSlot, today, timeSlots)

            Week(
                day1 = dayFactory.createDay(((7 * week) + 0)),
                day2 = dayFactory.createDay(((7 * week) + 1)),
                day3 = dayFactory.createDay(((7 * week) + 2)),
                day4 = dayFactory.createDay(((7 * week) + 3)),
                day5 = dayFactory.createDay(((7 * week) + 4)),
                day6 = dayFactory.createDay(((7 * week) + 5)),
                day7 = dayFactory.createDay(((7 * week) + 6))
            )
        }
    }

    private fun LocalDate.startOfWeek() = with(previousOrSame(MONDAY))

    private fun LocalDate.endOfWeek() = startOfWeek().plusDays(6)

    private class DayFactory(
        private val startOfWeek: LocalDate,
        private val lastTimeSlot: TimeSlot?,
        private val today: LocalDate,
        private val timeSlots: List<TimeSlot>
    ) {

        fun createDay(offset: Long): Week.Day {
            val date = startOfWeek.plusDays(offset)
            // A day is selectable from today up to the end of the latest time slot
            val enabled = lastTimeSlot != null && date >= today && date <= lastTimeSlot.end.toLocalDate()
            // Slots are counted by start date only, so a slot running past midnight is counted on
            // its first day.
            val timeSlotCount = timeSlots.count { it.start.toLocalDate() == date }
            return Week.Day(date, enabled, isSelected = false, timeSlotCount = timeSlotCount)
        }
    }
}
