package com.calrinor.nl.mobile.payments.modules.segment.domain

/**
 * This data class for the segment details.
 */
data class SegmentNumber(val segmentNumber: String) {

    /**
     * Prints the name "Segment" rather than the class name SegmentNumber.
     */
    override fun toString(): String = "Segment(segmentNumber=$segmentNumber)"
}
