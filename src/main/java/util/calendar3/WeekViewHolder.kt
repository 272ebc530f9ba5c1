/*
 * Renders one Week row by binding each of its seven day views. A click forwards the date to the
 * callback, selection and enabled state go onto the root view, and the day number and a slot
 * indicator dot are set. An accessibility description is also built, picking one of four plural
 * resources by whether the day is today and whether it is selected.
 */
package util.calendar3

import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import util.binding4.CalendarDayBinding
import util.binding4.CalendarWeekBinding
import util.extensions.showIf
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class WeekViewHolder(
    private val weekBinding: CalendarWeekBinding,
    private val onDateSelected: (LocalDate) -> Unit
) : RecyclerView.ViewHolder(weekBinding.root) {

    fun bindWeek(week: Week) = weekBinding.run {
        day1.bindDay(week.day1)
        day2.bindDay(week.day2)
        day3.bindDay(week.day3)
        day4.bindDay(week.day4)
        day5.bindDay(week.day5)
        day6.bindDay(week.day6)
        day7.bindDay(week.day7)
    }

    private fun CalendarDayBinding.bindDay(item: Week.Day) = root.run {
        // A disabled view does not perform clicks, so isEnabled decides whether this listener
        // fires.
        setOnClickListener { onDateSelected(item.date) }
        isSelected = item.isSelected
        isEnabled = item.isEnabled

        contentDescription = getDayContentDescription(item)
    }.let {
        date.text = item.date.format(dayOfMonthFormatter)
        dot.showIf(true) { item.timeSlotCount > 0 }
    }

    private fun getDayContentDescription(item: Week.Day): String {
        val todayString = LocalDate.now() == item.date
        val dateString = item.date.format(fullDateFormatter)
        // With zero slots, the count argument becomes a no-availability phrase instead of the
        // digit 0, while the quantity passed to getQuantityString stays the raw count.
        val countString = when {
            item.timeSlotCount == 0 -> weekBinding.root.resources.getString(R.string.createAppointment_calendar_noAvailability_acc)
            else -> item.timeSlotCount.toString()
        }

        return when {
            // The today-and-selected case must be tested before the plain today and selected
            // cases, or it would never be reached.
            todayString && item.isSelected -> weekBinding.root.resources.getQuantityString(
                R.plurals.createAppointment_calendar_availability_todaySelected_acc,
                item.timeSlotCount,
                dateString,
                countString
            )
            todayString -> weekBinding.root.resources.getQuantityString(
                R.plurals.createAppointment_calendar_availability_today_acc,
                item.timeSlotCount,
                dateString,
                countString
            )
            item.isSelected -> weekBinding.root.resources.getQuantityString(
                R.plurals.createAppointment_calendar_availability_selected_acc,
                item.timeSlotCount,
                dateString,
                countString
            )
            else -> weekBinding.root.resources.getQuantityString(
                R.plurals.createAppointment_calendar_availability_acc,
                item.timeSlotCount,
                dateString,
                countString
            )
        }
    }

    companion object {
        /**
         * Month names follow the default locale at the time the formatter is created.
         */
        private val fullDateFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy")
        private val dayOfMonthFormatter = DateTimeFormatter.ofPattern("d")
    }
}
