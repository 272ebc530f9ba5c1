/*
 * Shared RecyclerView row for an appointment. The constructor connects the calendar, edit and
 * prepare taps to the given listeners once. Later, bind stores the item and fills in the date,
 * time range, adviser name and calendar icon. The click handlers read the appointment field at tap
 * time, so they act on the most recently bound item even after the row is recycled. Subclasses
 * call super.bind first and then fill in their own fields.
 */
package util.me

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.emerald.widgets.label.EmeraldDynamicLabel
import com.calrinor.nl.emerald.widgets.title.EmeraldTitle
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment
import util.extensions.showIf
import util.lw.AppointmentItem
import util.md.AddToCalendarListener
import util.md.EditListener
import util.md.GetPreparedListener

abstract class AppointmentViewHolder<T: AppointmentItem>(
    itemView: View,
    onEditListener: EditListener,
    onAddToCalendarListener: AddToCalendarListener,
    onGetPreparedListener: GetPreparedListener,
) : RecyclerView.ViewHolder(itemView) {

  @Suppress("LateinitUsage")
  protected lateinit var appointment: T

  /**
   * Each holder builds its own formatter on first use, fixing the default locale at that moment.
   */
  private val dateFormat by lazy(DateFormatFactory)
  private val timeFormat by lazy(TimeFormatFactory)

  init {
    itemView.findViewById<ImageView>(VIcs.calAdd).setOnClickListener {
      onAddToCalendarListener.onAddToCalendar(appointment as Appointment)
    }
    itemView.findViewById<EmeraldTitle>(VIcs.editBookingBtn).setOnClickListener {
      onEditListener.onEdit(appointment as Appointment)
    }
    itemView.findViewById<EmeraldTitle>(VIcs.prepareBtn).setOnClickListener {
      onGetPreparedListener.onGetPrepared(appointment as Appointment)
    }
  }

  open fun bind(appointment: T) {
    this.appointment = appointment
    with(itemView) {
      findViewById<TextView>(VIcs.dateLabel).text = formatDate(appointment)
      findViewById<TextView>(VIcs.timeLabel).text = formatTimeRange(appointment)
      findViewById<TextView>(VIcs.timeLabel).contentDescription = describeTime(appointment, itemView.context)
      findViewById<EmeraldDynamicLabel>(VIcs.calTitle).value = appointment.adviser.name
      findViewById<ImageView>(VIcs.calAdd).showIf { appointment.isAddToCalendarAvailable }
    }
  }

  private fun formatDate(appointment: AppointmentItem) = dateFormat.format(appointment.startDate)
  private fun formatStartTime(appointment: AppointmentItem) = timeFormat.format(appointment.startDate)
  private fun formatEndTime(appointment: AppointmentItem) = timeFormat.format(appointment.endDate)
  /**
   * Example: with the HH:mm pattern, 09:30 to 10:15 yields "09:30 - 10:15".
   */
  private fun formatTimeRange(appointment: AppointmentItem) = "${formatStartTime(appointment)} - ${formatEndTime(appointment)}"

  /**
   * The screen-reader text passes start and end as separate format arguments instead of the dashed
   * range.
   */
  private fun describeTime(appointment: AppointmentItem, context: Context) =
      context.getString(R.string.appointments_time_acc, formatStartTime(appointment), formatEndTime(appointment))
}

typealias VIcs = ViewIds
