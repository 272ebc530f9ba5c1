/*
 * Renders one day's entries as a flat list that mixes section headers with clickable slot rows.
 * The entry's subclass decides the view type. That type picks the layout in onCreateViewHolder,
 * and it is what makes the cast in onBindViewHolder hold.
 */
package util.timeslots

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import util.binding4.CalendarHeaderBinding
import util.binding4.CalendarTimeSlotBinding
import util.timeslots.TimeSlotViewHolder.HeaderHolder
import util.timeslots.TimeSlotViewHolder.TimeSlotHolder

class TimeSlotAdapter(
    private val onTimeSlotClick: (TimeSlotUi.TimeSlot) -> Unit
) : ListAdapter<TimeSlotUi, TimeSlotViewHolder>(DIFF_CALLBACK) {

    override fun getItemViewType(position: Int): Int {
        // Exhaustive over the sealed class, so a new subclass of TimeSlotUi will not compile here
        // until it gets a view type.
        return when (getItem(position)) {
            is TimeSlotUi.Header -> TYPE_HEADER
            is TimeSlotUi.TimeSlot -> TYPE_TIME_SLOT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder = when (viewType) {
        TYPE_HEADER -> HeaderHolder(CalendarHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        TYPE_TIME_SLOT -> TimeSlotHolder(
            CalendarTimeSlotBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onTimeSlotClick
        )
        else -> throw IllegalStateException("Unknown view type $viewType")
    }

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        // The casts hold because getItemViewType gave each entry the holder type that matches its
        // class; changing that mapping alone would throw ClassCastException.
        when (holder) {
            is HeaderHolder -> holder.bindHeader(getItem(position) as TimeSlotUi.Header)
            is TimeSlotHolder -> holder.bindTimeSlot(getItem(position) as TimeSlotUi.TimeSlot)
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_TIME_SLOT = 1

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TimeSlotUi>() {
            // Uses data-class equality: a header matches on its string resource and a slot on its
            // start and end, so a changed slot counts as a removal plus an insertion.
            override fun areItemsTheSame(oldItem: TimeSlotUi, newItem: TimeSlotUi): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: TimeSlotUi, newItem: TimeSlotUi): Boolean =
                true // If items are not the same, they are not the same content, so we can return true right away
        }
    }
}
