/*
 * Returns the service's fetchSummary result unchanged, taking no arguments and adding no mapping.
 */
package util.calendar

import util.reload.Resource
import util.repository4.AppointmentService

class GetAppointments(
    private val repository: AppointmentService
) {
    suspend fun fetchAppointments(): Resource<String> = repository.fetchSummary()
}
