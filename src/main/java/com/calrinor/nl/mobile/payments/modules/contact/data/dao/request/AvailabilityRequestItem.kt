/*
 * Request body for an availability lookup, serialised by Moshi with underscore-prefixed JSON keys;
 * requestType defaults to the private calendar-and-statistics value, and the public channel
 * constants supply selectedChannel.
 */
package com.calrinor.nl.mobile.payments.modules.contact.data.dao.request

import com.squareup.moshi.Json

data class AvailabilityRequestItem(
    @Json(name = "_consumer_id")
    val consumerId: String,
    @Json(name = "_selected_channel")
    val selectedChannel: String,
    @Json(name = "_subject")
    val subject: String,
    @Json(name = "_request_type")
    val requestType: String = CALENDAR_AND_STATISTICS
       ) {
    companion object {
        //Request type constants
        private const val CALENDAR_AND_STATISTICS = "calendar,statistics"

        //Channel constants
        const val CHANNEL_CHAT = "chat"
        const val CHANNEL_VOICE = "voice"
    }
}
