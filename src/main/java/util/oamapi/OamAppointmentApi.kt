package util.oamapi

import com.calrinor.nl.mobile.payments.modules.appointment.data.oam.dao.result.OamResult
import util.bfu.f
import util.result.CommonApiResult

internal interface OamAppointmentApi {

    /**
     * The result is checked by the handler chain in OamAppointmentRepositoryImpl before
     * conversion.
     */
    @f(a = "/oamreverseproxy/oam/api/v1/appointments")
    suspend fun fetchAppointments(): CommonApiResult<OamResult>
}
