/*
 * Picks the proactive chat subject for a screen. It loads that screen's JSON config by code name
 * and returns the subject of the lowest-order segment the user belongs to, or Unset when the
 * config is missing, disabled or matches no segment.
 */
package util.chat.usecase

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatSubjectState
import com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat.ProActiveChatScreenSource
import com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat.ProActiveChatScreenCode
import com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat.data.result.ProActiveChatScreenJson
import com.calrinor.nl.mobile.payments.modules.segment.domain.SegmentNumber

class ProActiveChatResolver(
    private val proActiveChatConfigRepo: ProActiveChatScreenSource
) {
    fun resolveProActiveChat(
        screen: ProActiveChatScreenCode,
        activeSegments: List<SegmentNumber>
    ): ChatSubjectState {
        val json = proActiveChatConfigRepo.loadScreenJson(screen.name)

        return when {
            json == null -> ChatSubjectState.Unset
            json.enableProActive -> findMatchingSegmentSubject(activeSegments, json.segments)
            else -> ChatSubjectState.Unset
        }
    }

    private fun findMatchingSegmentSubject(
        activeSegments: List<SegmentNumber>,
        segments: List<ProActiveChatScreenJson.SegmentConfig>
    ): ChatSubjectState {
        // Example: configs (order 2, segment 5) and (order 1, segment 7) with active segments 5
        // and 7 yield segment 7's subject, since order 1 is checked first.
        val sortedSegmentConfigs = segments.sortedWith(SegmentOrderComparator())
        return sortedSegmentConfigs.firstNotNullOfOrNull {
            if (activeSegments.contains(SegmentNumber(it.segment))) {
                ChatSubjectState.Enabled(it.subject)
            } else {
                null
            }
        } ?: ChatSubjectState.Unset
    }
}
