/*
 * Root of the appointment response. Both _embedded and _links are nullable, so either may be
 * missing.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.data.oam.dao.result

import com.squareup.moshi.Json

internal data class OamResult(
    @Json(name = "_embedded")
    val _embedded: Embedded?,
    @Json(name = "_links")
    val _links: Map<String, Link>?
)
