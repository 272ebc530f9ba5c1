/*
 * Turns an appointment into a UI list item whose kind depends on the appointment's runtime type.
 * Every item carries the injected checker's answer on calendar-app availability. The video banking
 * item also carries a time-based visibility flag, and the location item carries an address flag.
 * Visibility is computed from the system clock at conversion time, so the same appointment maps
 * differently as time passes.
 */
package util.appointment4

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.BranchAppointment
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.ExtendedAppointment
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.OnlineAppointment
import util.appointment.error.UnsupportedAppointmentException
import util.lw.AppointmentItem
import util.lw.AppointmentItem.FlaggedAppointment
import util.lw.AppointmentItem.PlainAppointment
import util.calendar.CalendarAvailabilityChecker
import util.converter.Converter

internal class AppointmentUiModelMapper(
	private val isAddToCalendarAvailable: CalendarAvailabilityChecker
) : Converter<Appointment, AppointmentItem> {

	override fun convert(appointment: Appointment): AppointmentItem {
		return when (appointment) {
			is BranchAppointment -> videoBankingItem(appointment)
			is OnlineAppointment -> phoneItem(appointment)
			is ExtendedAppointment -> locationItem(appointment)

			else -> throw UnsupportedAppointmentException(appointment)
		}
	}

	private fun videoBankingItem(appointment: BranchAppointment): FlaggedAppointment {
		return FlaggedAppointment(
			appointment,
			isAddToCalendarAvailable.hasCalendarApp(appointment),
			isAddToCalendarVisible(appointment)
		)
	}

	private fun phoneItem(appointment: OnlineAppointment): PlainAppointment {
		return PlainAppointment(
			appointment,
			isAddToCalendarAvailable.hasCalendarApp(appointment)
		)
	}

	/**
	 * The third flag is whether the appointment has an address.
	 */
	private fun locationItem(appointment: ExtendedAppointment): AppointmentItem.ExtendedAppointment {
		// A null address and an empty address both count as having no address.
		return AppointmentItem.ExtendedAppointment(
			appointment,
			isAddToCalendarAvailable.hasCalendarApp(appointment),
			!appointment.address.isNullOrEmpty()
		)
	}



	// Visible from one hour before the start until fifteen minutes before the end.
	private fun isAddToCalendarVisible(appointment: Appointment): Boolean {
		// Example with start 09:30 and end 10:00: at 09:00 the result is true; at 08:00 it is
		// false because the start is 90 minutes away; at 09:50 it is false because the end check
		// has passed. The two checks read the clock separately.
		return isWithinOneHour(appointment) && !isPastFifteenMinutes(appointment)
	}

	private fun isWithinOneHour(appointment: Appointment): Boolean {
		// The result is also true once the start has passed, because the difference goes negative.
		// For example, 30 minutes ahead gives 1,800,000 < 3,600,000.
		return appointment.startDate.time - System.currentTimeMillis() < HOUR_IN_MILLIS
	}

	private fun isPastFifteenMinutes(appointment: Appointment): Boolean {
		// For an end at 10:00, this turns true only strictly after 09:45:00.000. At exactly 09:45
		// it is still false, so the item stays visible.
		return appointment.endDate.time - FIFTEEN_MINUTES_IN_MILLIS < System.currentTimeMillis()
	}

	companion object {
		/**
		 * 60 × 60 × 1000 milliseconds.
		 */
		private const val HOUR_IN_MILLIS = 3600000L
		/**
		 * 15 × 60 × 1000 milliseconds.
		 */
		private const val FIFTEEN_MINUTES_IN_MILLIS = 900000L
	}

}
