/*
 * Moshi request body that describes a push device: its token, public key, active flag,
 * description, app name and OS version, each under a JSON key of the same name.
 */
package com.calrinor.nl.mobile.payments.feature.pushnotifications.data.request

import com.squareup.moshi.Json

data class PushDeviceRequest(
    @Json(name = "token")
    val token: String,
    @Json(name = "publicKey")
    val publicKey: String,
    @Json(name = "active")
    val active: Boolean,
    @Json(name = "description")
    val description: String,
    @Json(name = "appName")
    val appName: String,
    @Json(name = "versionOs")
    val versionOs: String
)
