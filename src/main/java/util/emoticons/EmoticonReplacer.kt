/*
 * Runs every feedback rule's regex replacement in turn, so each rule works on text already changed
 * by the rules before it.
 */
package util.emoticons

import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.FeedbackSettings

internal class EmoticonReplacer(private val feedbackSettings: FeedbackSettings) {
    fun replaceEmoticons(text: String): String {
        var result = text
        for ((regex, replacement) in feedbackSettings.rules) {
            result = regex.replace(result, replacement)
        }

        return result
    }
}
