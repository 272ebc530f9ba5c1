/*
 * Moshi model that pairs the required compatibility status with an optional, nullable detail
 * message.
 */
package com.calrinor.nl.mobile.payments.modules.appcompat.data.result

import com.squareup.moshi.Json

internal data class AppCompatStatus(
    @Json(name = "status")
    val status: Status,
    @Json(name = "message")
    val message: Message?
)
