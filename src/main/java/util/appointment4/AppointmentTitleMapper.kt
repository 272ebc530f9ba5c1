/*
 * Picks a fixed title string resource for an appointment based on its runtime type, one title per
 * handled subtype. Resources are taken from the context once, at construction.
 */
package util.appointment4

import android.content.Context
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.BranchAppointment
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.ExtendedAppointment
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.OnlineAppointment
import util.appointment.error.UnsupportedAppointmentException
import util.converter.Converter

class AppointmentTitleMapper(
	context: Context
) : Converter<Appointment, String> {

	private val resources = context.resources

	override fun convert(appointment: Appointment): String {
		// An unlisted subtype throws UnsupportedAppointmentException instead of falling back to a
		// default title. Because the first matching branch wins, reordering these checks matters
		// if the subtypes overlap.
		return when (appointment) {
			is OnlineAppointment -> resources.getString(R.string.profile_appointments_calEvent_title_phone)
			is ExtendedAppointment -> resources.getString(R.string.profile_appointments_calEvent_title_location)
			is BranchAppointment -> resources.getString(R.string.profile_appointments_calEvent_title_videoBanking)

			else -> throw UnsupportedAppointmentException(appointment)
		}
	}

}
