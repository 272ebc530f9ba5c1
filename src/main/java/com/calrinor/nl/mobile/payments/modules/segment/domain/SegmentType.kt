package com.calrinor.nl.mobile.payments.modules.segment.domain

/**
 * Data object for the segments.
 */
enum class SegmentType(val segmentNumber: String) {
    /**
     * Personalize content for minors, segment number 2092.
     */
    SEGMENT_MINORS("2092_personalize_content_for_minors")
}
