/*
 * Collects the character ranges in text matched by each feedback rule's pattern, taking rules in
 * order so an earlier match keeps its place over later overlapping ones.
 */
package util.emoticons

import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.FeedbackSettings

internal class EmoticonFinder(private val feedbackSettings: FeedbackSettings) {
    fun findEmoticons(text: String): List<IntRange> {
        val ranges = mutableListOf<IntRange>()

        for ((regex, _) in feedbackSettings.rules) {
            for (matchResult in regex.findAll(text)) {
                // Only the two ends are checked, so a match enclosing a found range is still
                // added.
                val range = matchResult.range
                // Skip matches that start or end inside an already found range
                if (ranges.none { it.contains(range.first) || it.contains(range.last) }) ranges.add(range)
            }
        }

        return ranges
    }
}
