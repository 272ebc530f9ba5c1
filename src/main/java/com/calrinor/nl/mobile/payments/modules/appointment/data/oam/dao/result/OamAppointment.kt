/*
 * Moshi model for a single appointment. Times, duration and mode are kept as raw strings and are
 * not parsed here.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.data.oam.dao.result

import com.squareup.moshi.Json

/**
 * The fields from address through processType are nullable and may be null or missing. The earlier
 * fields and _links are non-null.
 */
internal data class OamAppointment(
    @Json(name = "id")
    val id: String,
    @Json(name = "startTime")
    val startTime: String,
    @Json(name = "endTime")
    val endTime: String,
    @Json(name = "duration")
    val duration: String,
    @Json(name = "mode")
    val mode: String,
    @Json(name = "advisorName")
    val advisorName: String,
    @Json(name = "address")
    val address: String?,
    @Json(name = "branchId")
    val branchId: String?,
    @Json(name = "customId")
    val customId: String?,
    @Json(name = "location")
    val location: String?,
    @Json(name = "meetingUrl")
    val meetingUrl: String?,
    @Json(name = "processType")
    val processType: String?,
    @Json(name = "_links")
    val _links: Map<String, Link>
)
