/*
 * Moshi enum for the overall compatibility outcome, read from the status JSON field.
 */
package com.calrinor.nl.mobile.payments.modules.appcompat.data.result

import com.squareup.moshi.Json

internal enum class Status {
    @Json(name = "ACCEPTED") ACCEPTED,
    @Json(name = "DEPRECATED") DEPRECATED,
    @Json(name = "REJECTED") REJECTED
}
