/*
 * Two row kinds for the day list: a static empty state, and a content row that hosts its own
 * vertical slot list.
 */
package util.timeslots

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.binding4.CalendarTimeSlotsBinding
import util.binding4.CalendarTimeSlotsEmptyStateBinding
import util.decoration2.SectionDividerDecoration
import util.extensions.dPtoPx

sealed class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    class EmptyDayHolder(binding: CalendarTimeSlotsEmptyStateBinding) : DayViewHolder(binding.view)

    class DayContentHolder(binding: CalendarTimeSlotsBinding, onTimeSlotClick: (TimeSlotUi.TimeSlot) -> Unit) :
        DayViewHolder(binding.view) {

        /**
         * Created once per holder and kept across rebinds, so a recycled row diffs the new day
         * against the day it showed before.
         */
        private val adapter = TimeSlotAdapter(onTimeSlotClick)

        init {
            with(binding.timeSlots) {
                layoutManager = LinearLayoutManager(context)
                adapter = this@DayContentHolder.adapter
                // Added in init so each holder gets the divider once; adding it on every bind
                // would stack decorations.
                addItemDecoration(SectionDividerDecoration(context, 0, context.dPtoPx(16)))
            }
        }

        fun bindTimeSlots(timeSlots: List<TimeSlotUi>) {
            adapter.submitList(timeSlots)
        }
    }
}
