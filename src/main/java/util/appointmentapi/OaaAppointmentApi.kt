/*
 * Declares the Retrofit GET endpoint that returns the online appointment list inside a
 * CommonApiResult.
 */
package util.appointmentapi

import retrofit2.http.GET
import util.appointmentdto.ListAppointmentsResult
import util.result.CommonApiResult

internal interface OaaAppointmentApi {
    @GET("/ssr/onlineappointment/appointments")
    suspend fun fetchAppointments(): CommonApiResult<ListAppointmentsResult>
}
