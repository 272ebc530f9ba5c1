/*
 * Moshi model holding the appointment list found inside the _embedded object.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.data.oam.dao.result

import com.squareup.moshi.Json

internal data class Embedded(
    @Json(name = "appointmentVOList")
    val appointmentVOList: List<OamAppointment>
)
