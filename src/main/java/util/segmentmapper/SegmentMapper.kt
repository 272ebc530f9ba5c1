/*
 * Converts a SegmentResult into a list of SegmentNumber values, one per entry of its segments,
 * keeping their order; an empty result gives an empty list.
 */
package util.segmentmapper

import com.calrinor.nl.mobile.payments.modules.segment.data.dao.result.SegmentResult
import com.calrinor.nl.mobile.payments.modules.segment.domain.SegmentNumber
import util.converter.Converter

class SegmentMapper : Converter<SegmentResult, List<SegmentNumber>> {

    override fun convert(input: SegmentResult): List<SegmentNumber> {
        return input.segments.map { SegmentNumber(it.segmentNumber) }
    }
}
