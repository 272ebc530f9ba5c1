/*
 * Analytics callbacks: a successful load, an error with its ServerDataException, and one call per
 * user action on the appointment overview.
 */
package util.repository4

import com.eldevex.framework.error.exception.ServerDataException

interface AppointmentOverviewAnalyticsTracker {
    fun trackSuccess()
    fun trackError(exception: ServerDataException)
    fun trackCreateAppointment()
    fun trackEditAppointment()
    fun trackGetPrepared()
    fun trackGetDirections()
    fun trackJoinCall()
    fun trackAddToCalendar()
    fun trackReload()
}
