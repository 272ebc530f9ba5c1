/*
 * Wraps domain appointments as list items. Each variant hands the wrapped appointment's interface
 * members to it through Kotlin's `by` delegation and adds the display flags.
 */
package util.lw

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.BranchAppointment
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.OnlineAppointment

/**
 * Keeping the calendar flag in the base lets code holding any variant read
 * isAddToCalendarAvailable without a cast.
 */
sealed class AppointmentItem(private val addToCalendarAvailable: Boolean) : Appointment {

    open val isAddToCalendarAvailable: Boolean get() = addToCalendarAvailable

    class PlainAppointment(
        private val appointment: OnlineAppointment,
        private val addToCalendarAvailable: Boolean
    ) : AppointmentItem(addToCalendarAvailable), OnlineAppointment by appointment {
        /**
         * Returns the subclass's own copy of the flag, which is the same value passed to the base,
         * so both always agree.
         */
        override val isAddToCalendarAvailable: Boolean get() = addToCalendarAvailable
    }

    /**
     * Only this variant and the flagged one carry a reminder flag; the plain variant has none.
     */
    class ExtendedAppointment(
        private val appointment: com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.ExtendedAppointment,
        private val addToCalendarAvailable: Boolean,
        private val reminderEnabled: Boolean
    ) : AppointmentItem(addToCalendarAvailable),
        com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.ExtendedAppointment by appointment {
        override val isAddToCalendarAvailable: Boolean get() = addToCalendarAvailable
        val isReminderEnabled get() = reminderEnabled
    }

    class FlaggedAppointment(
        private val appointment: BranchAppointment,
        private val addToCalendarAvailable: Boolean,
        private val reminderEnabled: Boolean
    ) : AppointmentItem(addToCalendarAvailable), BranchAppointment by appointment {

        override val isAddToCalendarAvailable: Boolean get() = addToCalendarAvailable
        val isReminderEnabled get() = reminderEnabled
    }
}
