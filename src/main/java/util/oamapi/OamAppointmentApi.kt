/*
 * Retrofit GET call for the appointment list; the leading slash resolves the path from the host
 * root.
 */
package util.oamapi

import com.calrinor.nl.mobile.payments.modules.appointment.data.oam.dao.result.OamResult
import retrofit2.http.GET
import util.result.CommonApiResult

internal interface OamAppointmentApi {

    @GET("/oamreverseproxy/oam/api/v1/appointments")
    suspend fun fetchAppointments(): CommonApiResult<OamResult>
}
