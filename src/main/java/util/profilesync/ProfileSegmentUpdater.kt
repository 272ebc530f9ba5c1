/*
 * Contract for applying a fetched list of segments to the selected account profile.
 */
package util.profilesync

import com.calrinor.nl.mobile.payments.modules.segment.domain.SegmentNumber

interface ProfileSegmentUpdater {
  suspend fun updateSegments(segments: List<SegmentNumber>)
}
