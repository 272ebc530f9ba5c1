/*
 * Moshi data shape for the JSON keys enableProActive and segments, the latter a list of
 * SegmentConfig entries each holding an order, a segment and a subject.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat.data.result

import com.squareup.moshi.Json

data class ProActiveChatScreenJson(
    @Json(name = "enableProActive") val enableProActive: Boolean,
    @Json(name = "segments") val segments: List<SegmentConfig>
) {
    data class SegmentConfig(
        @Json(name = "order")
        val order: Int,
        @Json(name = "segment")
        val segment: String,
        @Json(name = "subject")
        val subject: String,
    )
}
