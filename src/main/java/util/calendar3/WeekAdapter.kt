/*
 * Feeds a list of Week rows into a RecyclerView and hands the date-click callback to every holder
 * it creates.
 */
package util.calendar3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import util.binding4.CalendarWeekBinding
import java.time.LocalDate

class WeekAdapter(
    private val onDateSelected: (LocalDate) -> Unit
) : ListAdapter<Week, WeekViewHolder>(object : DiffUtil.ItemCallback<Week>() {

    /**
     * Weeks are identified by their first day's date, so a selection change on the same week
     * counts as changed contents, not a new item.
     */
    override fun areItemsTheSame(oldItem: Week, newItem: Week) = oldItem.day1.date == newItem.day1.date

    override fun areContentsTheSame(oldItem: Week, newItem: Week) = oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val weekBinding = CalendarWeekBinding.inflate(inflater, parent, false)

        return WeekViewHolder(weekBinding, onDateSelected)
    }

    override fun onBindViewHolder(holder: WeekViewHolder, position: Int) {
        holder.bindWeek(getItem(position))
    }
}
