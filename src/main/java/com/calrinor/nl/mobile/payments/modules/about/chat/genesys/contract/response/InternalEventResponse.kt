/*
 * Describes the JSON shape of one chat event for Moshi, mapping each key to a Kotlin property
 * through @Json. Only response_type is required; text, title, buttons, images and payload are
 * optional. Nested classes model buttons with tracking data, a payload and images, and the
 * companion holds fixed string constants.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils.ForceToBoolean
import com.squareup.moshi.Json

data class InternalEventResponse(
    @Json(name = "buttons") val buttons: List<Button>?,
    @Json(name = "response_type") val responseType: String,
    @Json(name = "title") val title: String?,
    @Json(name = "teamsUrl") val teamsUrl: String?,
    @Json(name = "text") val text: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "payload") val payload: Payload?,
    @Json(name = "images") val images: List<Image>?
) {
    data class Button(
        @Json(name = "title") val title: String,
        @Json(name = "value") val value: String,
        @Json(name = "payload") val payload: Payload?
    ) {
        data class Payload(
            @Json(name = "eventTrack") val eventTrack: EventTrack?
        ) {
            data class EventTrack(
                @Json(name = "action") val action: String?,
                @Json(name = "label") val label: String?
            )
        }
    }

    data class Payload(
        @ForceToBoolean @Json(name = "value") val value: Boolean?,
        @Json(name = "url") val url: String? = null,
        @Json(name = "linkText") val linkText: String? = null
    )

    data class Image(
        @Json(name = "imgSrc") val imgSrc: String,
        @Json(name = "imgAlt") val imgAlt: String
    )

    companion object {
        const val TEXT_RESPONSE_TYPE = "text"
        const val EVENT_RESPONSE_TYPE = "event"
        const val SUGGESTED_ACTION_RESPONSE_TYPE = "suggested-action"
        const val INSTANT_VIDEO_CARD_RESPONSE_TYPE = "instantVideoCard"
        const val DISABLE_INPUT_FIELD_NAME = "disableInputField"
    }
}
