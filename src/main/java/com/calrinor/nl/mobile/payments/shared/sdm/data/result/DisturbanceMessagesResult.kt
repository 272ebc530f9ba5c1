/*
 * Moshi response shape: a list of wrappers, each holding one disturbance message whose fields all
 * arrive as plain strings.
 */
package com.calrinor.nl.mobile.payments.shared.sdm.data.result

import com.squareup.moshi.Json

data class DisturbanceMessagesResult(
    @Json(name = "disturbanceMessageList")
    val disturbanceMessageList: List<DisturbanceMessageWrapper> = emptyList()
) {

    data class DisturbanceMessageWrapper(
        @Json(name = "disturbanceMessage")
        val disturbanceMessage: DisturbanceMessage
    )

    /**
     * type stays a raw string here; nothing in this class maps it onto SdmMessage.Type.
     */
    data class DisturbanceMessage(
        @Json(name = "id")
        val id: String,
        @Json(name = "header")
        val header: String,
        @Json(name = "details")
        val details: String,
        @Json(name = "type")
        val type: String
    )
}
