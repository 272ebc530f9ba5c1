/*
 * Builds a two-line subtitle for an appointment: the first line names the adviser through a string
 * resource, and the second describes the appointment kind, chosen by its runtime type. Resources
 * are taken from the context once, at construction, and reused for every conversion.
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

class AppointmentSubtitleMapper(
	context: Context
) : Converter<Appointment, String> {

    private val resources = context.resources



	override fun convert(appointment: Appointment): String {
		val contactAdvisor = resources.getString(R.string.profile_appointments_calEvent_contactAdvisor, appointment.adviser.name)

		// Kotlin's when takes the first matching branch, so the order of these checks decides the
		// result if one subtype extends another. Any subtype not listed throws
		// UnsupportedAppointmentException.
		val appointmentType = when (appointment) {

			is ExtendedAppointment -> resources.getString(R.string.profile_appointments_calEvent_appType_unknownLocation)
			is OnlineAppointment -> {
				val number = appointment.customer.telephone
				if (number == null) {
					resources.getString(R.string.profile_appointments_appPhone_unknownNumber)
				} else {
					// Only the last three characters of the number are formatted in, so
					// "0612345678" gives "678". A number shorter than three characters is passed
					// whole.
					resources.getString(R.string.profile_appointments_appPhone, number.takeLast(3))
				}
			}
			is BranchAppointment -> resources.getString(R.string.profile_appointments_calEvent_appType_videoBanking)

			else -> throw UnsupportedAppointmentException(appointment)
		}

		return "$contactAdvisor\n$appointmentType"
	}

}
