/*
 * Moshi model for one hypermedia link entry, holding its href and type strings.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.data.oam.dao.result

import com.squareup.moshi.Json

internal data class Link(
    @Json(name = "href")
    val href: String,
    @Json(name = "type")
    val type: String
)
