/*
 * Moshi enum of compatibility detail messages for each app and device outcome. Unlike the
 * analytics labels, it also has an accepted case.
 */
package com.calrinor.nl.mobile.payments.modules.appcompat.data.result

import com.squareup.moshi.Json

internal enum class Message {
    @Json(name = "APP_AND_DEVICE_REJECTED") APP_AND_DEVICE_REJECTED,
    @Json(name = "APP_REJECTED") APP_REJECTED,
    @Json(name = "DEVICE_REJECTED") DEVICE_REJECTED,
    @Json(name = "APP_AND_DEVICE_DEPRECATED") APP_AND_DEVICE_DEPRECATED,
    @Json(name = "APP_DEPRECATED") APP_DEPRECATED,
    @Json(name = "DEVICE_DEPRECATED") DEVICE_DEPRECATED,
    @Json(name = "APP_AND_DEVICE_ACCEPTED") APP_AND_DEVICE_ACCEPTED
}
