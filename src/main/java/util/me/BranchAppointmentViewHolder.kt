/*
 * Row for a branch appointment. The constructor sets the fixed branch and location headings. It
 * also turns the reminder button into a directions button that hands the bound item to the
 * directions listener. On top of the shared fields, bind adds the address and the button's
 * visibility.
 */
package util.me

import android.view.View
import android.widget.TextView
import com.calrinor.nl.emerald.widgets.label.EmeraldDynamicLabel
import com.calrinor.nl.mobile.payments.R
import com.google.android.material.button.MaterialButton
import util.extensions.showIf
import util.lw.AppointmentItem
import util.md.AddToCalendarListener
import util.md.EditListener
import util.md.GetDirectionsListener
import util.md.GetPreparedListener

class BranchAppointmentViewHolder(
    itemView: View,
    onEditListener: EditListener,
    onAddToCalendarListener: AddToCalendarListener,
    onGetPreparedListener: GetPreparedListener,
    onGetDirectionsListener: GetDirectionsListener
) : AppointmentViewHolder<AppointmentItem.ExtendedAppointment>(
    itemView, onEditListener, onAddToCalendarListener, onGetPreparedListener,
) {
  init {
    with(itemView) {
      findViewById<TextView>(VIcs.subTitle0).setText(R.string.profile_appointments_subheader_appointmentType_branch)
      findViewById<EmeraldDynamicLabel>(VIcs.subTitle1).setTitle(R.string.profile_appointments_subheader_location)
      val bookBtn = findViewById<MaterialButton>(VIcs.createReminderBtn)
      bookBtn.setText(R.string.profile_appointments_button_branchDirections)
      bookBtn.setOnClickListener {
        onGetDirectionsListener.onGetDirections(appointment)
      }
    }
  }

  override fun bind(appointment: AppointmentItem.ExtendedAppointment) {
    super.bind(appointment)
    with(itemView) {
      val branch = findViewById<EmeraldDynamicLabel>(VIcs.subTitle1)
      // With no address, the label shows the unknown-location string rather than staying blank or
      // keeping a recycled row's value.
      branch.value = appointment.address ?: resources.getString(
        R.string.profile_appointments_calEvent_appType_unknownLocation)
      // Visibility is re-evaluated on every bind, so a recycled row reflects the current item's
      // reminder flag.
      findViewById<MaterialButton>(VIcs.createReminderBtn).showIf { appointment.isReminderEnabled }
    }
  }
}
