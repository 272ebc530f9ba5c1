/*
 * Holders for one day's entries: headers show a string resource, and slot rows show a time range
 * and report clicks.
 */
package util.timeslots

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.time.format.DateTimeFormatter
import util.binding4.CalendarHeaderBinding
import util.binding4.CalendarTimeSlotBinding

sealed class TimeSlotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    class HeaderHolder(private val binding: CalendarHeaderBinding) : TimeSlotViewHolder(binding.view) {
        fun bindHeader(header: TimeSlotUi.Header) {
            binding.header.setText(header.stringResId)
        }
    }

    class TimeSlotHolder(
        private val binding: CalendarTimeSlotBinding,
        private val onTimeSlotClick: (TimeSlotUi.TimeSlot) -> Unit
    ) :
        TimeSlotViewHolder(binding.view) {

        fun bindTimeSlot(timeSlot: TimeSlotUi.TimeSlot) {
            with(binding.timeSlot) {
                // Each end is formatted in its own zone as 24-hour time, for example 09:00 -
                // 09:30.
                text = "${timeSlot.start.format(TIME_FORMATTER)} - ${timeSlot.end.format(TIME_FORMATTER)}"
                // Set on every bind so a recycled row reports the slot it currently shows.
                setOnClickListener { onTimeSlotClick(timeSlot) }
            }
        }

        companion object {
            private val TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm")
        }
    }
}
