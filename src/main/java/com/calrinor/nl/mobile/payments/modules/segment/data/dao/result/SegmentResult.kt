/*
 * Moshi maps the JSON segments array to a list of Segment, each holding its segmentNumber string.
 */
package com.calrinor.nl.mobile.payments.modules.segment.data.dao.result

import com.squareup.moshi.Json

data class SegmentResult(
    @Json(name = "segments")
    val segments: List<Segment>
) : Any() {

    data class Segment(
        @Json(name = "segmentNumber")
        val segmentNumber: String
    )
}
