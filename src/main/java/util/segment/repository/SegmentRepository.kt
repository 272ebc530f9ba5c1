/*
 * Source of the current profile's segment numbers, returned as success or failure.
 */
package util.segment.repository

import com.calrinor.nl.mobile.payments.modules.segment.domain.SegmentNumber
import util.reload.Result

interface SegmentRepository {
  suspend fun getSegments(): Result<List<SegmentNumber>>
}
