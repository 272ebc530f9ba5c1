/*
 * Shows one row per day, where each item is that day's list of headers and slots. Days with
 * entries get a holder with a nested slot list, and empty days get an empty-state view. Slot
 * clicks are passed through to the nested adapter.
 */
package util.timeslots

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import util.binding4.CalendarTimeSlotsBinding
import util.binding4.CalendarTimeSlotsEmptyStateBinding
import util.extensions.doNothing
import util.timeslots.DayViewHolder.DayContentHolder
import util.timeslots.DayViewHolder.EmptyDayHolder

class DayAdapter(
    private val onTimeSlotClick: (TimeSlotUi.TimeSlot) -> Unit
) : ListAdapter<List<TimeSlotUi>, DayViewHolder>(DIFF_CALLBACK) {

    /**
     * A day with no entries maps to the empty-state layout, so days without slots still take up a
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isNotEmpty()) {
            TYPE_CONTENT
        } else {
            TYPE_EMPTY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder = when (viewType) {
        TYPE_EMPTY -> EmptyDayHolder(
            CalendarTimeSlotsEmptyStateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        TYPE_CONTENT -> DayContentHolder(
            CalendarTimeSlotsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onTimeSlotClick
        )
        else -> throw IllegalStateException("Unknown view type $viewType")
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        // Empty holders show a fixed layout and need no data.
        when (holder) {
            is DayContentHolder -> holder.bindTimeSlots(getItem(position))
            is EmptyDayHolder -> doNothing()
        }
    }

    companion object {
        private const val TYPE_EMPTY = 0
        private const val TYPE_CONTENT = 1

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<List<TimeSlotUi>>() {
            // Lists compare element by element, so two days count as one item only when they hold
            // equal headers and slots in the same order.
            override fun areItemsTheSame(oldItem: List<TimeSlotUi>, newItem: List<TimeSlotUi>): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: List<TimeSlotUi>, newItem: List<TimeSlotUi>): Boolean =
                true // If items are not the same, they are not the same content, so we can return true right away
        }
    }
}
