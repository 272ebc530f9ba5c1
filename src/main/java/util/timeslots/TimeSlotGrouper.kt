/*
 * Turns a flat slot list into consecutive day lists starting today, and splits each day into
 * morning and afternoon sections under a header.
 */
package util.timeslots

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.TimeSlot
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Comparator

class TimeSlotGrouper {

    fun groupByDay(timeSlots: List<TimeSlot>): List<List<TimeSlotUi>> {
        val now = LocalDate.now()
        val maxDate = timeSlots.maxWithOrNull(StartTimeComparator)?.start?.toLocalDate() ?: return emptyList()
        // Counts days from today to the latest slot, inclusive: a latest slot two days ahead gives
        // 2 + 1 = 3 lists. Slots before today fall out, and if all slots are past, the count is
        // zero or negative and the result is empty.
        val numberOfDays = ChronoUnit.DAYS.between(LocalDate.now(), maxDate).toInt() + 1
        return (0 until numberOfDays).map { dayOffset ->
            val date = now.plusDays(dayOffset.toLong())
            buildDayItems(timeSlots.filter { it.start.toLocalDate() == date }.sortedWith(StartTimeComparator))
        }
    }

    private fun buildDayItems(timeSlots: List<TimeSlot>): List<TimeSlotUi> {
        val items = mutableListOf<TimeSlotUi>()
        // The split uses the start hour: 11:59 is morning and 12:00 is afternoon. The slots were
        // sorted beforehand, so each section stays in start order.
        val morningTimeSlots = timeSlots.filter { it.start.hour < 12 }.map {
            TimeSlotUi.TimeSlot(it.start, it.end)
        }
        val afternoonTimeSlots = timeSlots.filter { it.start.hour >= 12 }.map {
            TimeSlotUi.TimeSlot(it.start, it.end)
        }
        if (morningTimeSlots.isNotEmpty()) {
            items.add(TimeSlotUi.Header(R.string.createAppointment_calendar_morning_subtitle))
            items.addAll(morningTimeSlots)
        }
        if (afternoonTimeSlots.isNotEmpty()) {
            items.add(TimeSlotUi.Header(R.string.createAppointment_calendar_afternoon_subtitle))
            items.addAll(afternoonTimeSlots)
        }
        return items
    }

    private object StartTimeComparator : Comparator<TimeSlot> {
        override fun compare(o1: TimeSlot, o2: TimeSlot) = compareValues(o1.start, o2.start)
    }
}
