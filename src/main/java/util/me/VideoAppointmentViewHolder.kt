/*
 * Row for a video appointment. Every label here is constant, so the constructor sets both headings
 * and the value once. It also turns the reminder button into a join button that hands the bound
 * item to the call listener. The only thing bind adds to the shared fields is that button's
 * visibility.
 */
package util.me

import android.view.View
import android.widget.TextView
import com.calrinor.nl.emerald.widgets.label.EmeraldDynamicLabel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.BranchAppointment
import com.google.android.material.button.MaterialButton
import util.extensions.showIf
import util.lw.AppointmentItem
import util.md.AddToCalendarListener
import util.md.EditListener
import util.md.GetPreparedListener
import util.md.JoinCallListener

class VideoAppointmentViewHolder(
    itemView: View,
    onEditListener: EditListener,
    onAddToCalendarListener: AddToCalendarListener,
    onGetPreparedListener: GetPreparedListener,
    onJoinCallListener: JoinCallListener
) : AppointmentViewHolder<AppointmentItem.FlaggedAppointment>(
    itemView, onEditListener, onAddToCalendarListener, onGetPreparedListener
) {
  init {
    with(itemView) {
      findViewById<TextView>(VIcs.subTitle0).setText(R.string.profile_appointments_subheader_appointmentType_videobanking)
      // The value is fixed text, so unlike the other rows, nothing in bind overwrites it.
      findViewById<EmeraldDynamicLabel>(VIcs.subTitle1).apply {
        setTitle(R.string.profile_appointments_subheader_appType)
        setValue(R.string.profile_appointments_appVideobanking)
      }
      findViewById<MaterialButton>(VIcs.createReminderBtn).apply {
        setText(R.string.profile_appointments_button_joinVideobanking)
        setOnClickListener { onJoinCallListener.onJoinCall(appointment as BranchAppointment) }
      }
    }
  }

  override fun bind(appointment: AppointmentItem.FlaggedAppointment) {
    super.bind(appointment)
    // Re-evaluated on each bind, so a recycled row reflects the current item's reminder flag
    // rather than the previous one's.
    itemView.findViewById<MaterialButton>(VIcs.createReminderBtn).showIf { appointment.isReminderEnabled }
  }
}
