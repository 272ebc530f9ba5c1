/*
 * Checks whether the minors segment number is among the given segments and writes that flag onto
 * the account that AccountStore reports as selected, then saves the account back. The flag is
 * overwritten on every call, so an empty list sets it to false.
 */
package util.profilesync

import com.calrinor.nl.mobile.payments.modules.segment.domain.SegmentNumber
import com.calrinor.nl.mobile.payments.modules.segment.domain.SegmentType
import util.manager.AccountStore

class ProfileSegmentUpdaterImpl(
  private val profilesListManager: AccountStore,
) : ProfileSegmentUpdater {

  override suspend fun updateSegments(segments: List<SegmentNumber>) {
    val segmentsIds = segments.map { it.segmentNumber }

    // This is a membership test on the raw numbers, so duplicates and order make no difference.
    val isMinor = SegmentType.SEGMENT_MINORS.segmentNumber in segmentsIds
    val selectedProfileFromProfileList = profilesListManager.getSelectedAccount()
    // rememberMe is set on the selected profile before it is passed to setSelectedAccount below.
    selectedProfileFromProfileList.apply { rememberMe = isMinor }

    profilesListManager.setSelectedAccount(selectedProfileFromProfileList)
  }
}
