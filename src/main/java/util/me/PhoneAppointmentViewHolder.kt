/*
 * Row for a phone appointment. The constructor sets the phone headings and hides the reminder
 * button, which nothing here shows again. After the shared fields, bind fills the value label with
 * the customer's number cut down to its last three characters.
 */
package util.me

import android.view.View
import android.widget.TextView
import com.calrinor.nl.emerald.widgets.label.EmeraldDynamicLabel
import com.calrinor.nl.mobile.payments.R
import com.google.android.material.button.MaterialButton
import util.lw.AppointmentItem
import util.md.AddToCalendarListener
import util.md.EditListener
import util.md.GetPreparedListener

class PhoneAppointmentViewHolder(
    itemView: View,
    onEditListener: EditListener,
    onAddToCalendarListener: AddToCalendarListener,
    onGetPreparedListener: GetPreparedListener
) : AppointmentViewHolder<AppointmentItem.PlainAppointment>(itemView, onEditListener, onAddToCalendarListener, onGetPreparedListener) {
  private val formatter = BoldSuffixFormatter()

  init {
    itemView.findViewById<TextView>(VIcs.subTitle0).setText(R.string.profile_appointments_subheader_appointmentType_phone)
    itemView.findViewById<EmeraldDynamicLabel>(VIcs.subTitle1).setTitle(R.string.profile_appointments_subheader_appType)
    itemView.findViewById<MaterialButton>(VIcs.createReminderBtn).visibility = View.GONE
  }

  override fun bind(appointment: AppointmentItem.PlainAppointment) {
    // Must come first, because phoneText reads the appointment field that super.bind assigns.
    super.bind(appointment)
    itemView.findViewById<EmeraldDynamicLabel>(VIcs.subTitle1).value = phoneText()
  }

  /**
   * Example: telephone "0612345678" gives "678", which is inserted into the phone string and
   * passed to BoldSuffixFormatter. A null number uses the unknown-number string without
   * formatting.
   */
  private fun phoneText(): CharSequence = appointment.customer.telephone?.takeLast(3)?.let {
    formatter.format(itemView.resources.getString(R.string.profile_appointments_appPhone, it))
  } ?: itemView.resources.getString(R.string.profile_appointments_appPhone_unknownNumber)
}
