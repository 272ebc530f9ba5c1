/*
 * Converts raw time slots into domain TimeSlot values by parsing each start and end string as a
 * zoned date-time, keeping the input order.
 */
package util.questionnaire

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.TimeSlot
import util.appointment.model.Slot
import util.appointment.model.TimeSlots
import util.converter.Converter
import java.time.ZonedDateTime

internal class TimeSlotMapper : Converter<TimeSlots, List<TimeSlot>> {
    override fun convert(input: TimeSlots): List<TimeSlot> =
        input.slots.map { timeSlot ->
            mapTimeSlot(timeSlot)
        }

    /**
     * Both strings need an offset or zone, such as a trailing "Z". If either fails to parse, the
     * whole convert call throws.
     */
    private fun mapTimeSlot(timeSlot: Slot): TimeSlot {
        val start = ZonedDateTime.parse(timeSlot.startTime)
        val end = ZonedDateTime.parse(timeSlot.endTime)

        return TimeSlot(start, end)
    }
}
