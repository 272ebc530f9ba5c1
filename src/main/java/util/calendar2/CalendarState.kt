/*
 * UI states for the calendar screen. Success carries the month header with its weeks, whether each
 * arrow is enabled, and time slots grouped into one list per day page.
 */
package util.calendar2

import java.time.LocalDate
import util.calendar3.Week
import util.timeslots.TimeSlotUi

sealed class CalendarState {
    data class Success(
        val header: Header,
        val arrowLeftEnabled: Boolean,
        val arrowRightEnabled: Boolean,
        val groupedTimeSlots: List<List<TimeSlotUi>>,
    ) : CalendarState() {
        data class Header(
            val month: LocalDate,
            val week: Week,
            val weeks: List<Week>,
        )
    }

    object Loading : CalendarState()
    object Error : CalendarState()
}
