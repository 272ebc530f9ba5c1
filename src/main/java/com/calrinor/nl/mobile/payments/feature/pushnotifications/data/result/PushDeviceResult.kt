/*
 * Moshi-mapped server reply for a registered push device, which carries the request's fields plus
 * a numeric id assigned on the server.
 */
package com.calrinor.nl.mobile.payments.feature.pushnotifications.data.result

import com.squareup.moshi.Json
import util.pushdevice3.PushDeviceRegistration

data class PushDeviceResult(
    @Json(name = "id")
    val id: Long,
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
) {
    /**
     * Keeps only id, token, publicKey and active; description, appName and versionOs are dropped.
     */
    fun toPushDeviceRegistration(): PushDeviceRegistration = PushDeviceRegistration(id, token, publicKey, active)
}
