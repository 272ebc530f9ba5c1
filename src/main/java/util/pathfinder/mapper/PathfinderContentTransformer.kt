/*
 * Turns one subject from a pathfinder content response into an instant-answer item holding its
 * answer texts, up to two call-to-action links built from the first answer, and a list of contact
 * options. Contact options are read from the response only when a feature toggle is on. When it is
 * off, the list is always chat followed by call.
 */
package util.pathfinder.mapper

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.feature.contactoptions.domain.data.ContactOption
import com.calrinor.nl.mobile.payments.feature.pathfinder.data.dao.result.PathfinderContentResponse.Answer
import com.calrinor.nl.mobile.payments.feature.pathfinder.data.dao.result.PathfinderContentResponse.Subject
import com.calrinor.nl.mobile.payments.shared.deeplinks.UrlClassifier
import util.help.ContentKey
import util.help.PathfinderContent
import util.help.PathfinderContent.CallToAction
import util.help.PathfinderContent.PathfinderItem
import java.util.Locale

class PathfinderContentTransformer(
    private val urlTypeMatcher: UrlClassifier,
    toggleConfig: FeatureToggleChecker,
) {

    /**
     * The toggle is read once, at construction, so later changes to it do not affect this
     * instance.
     */
    private val contactOptionsEnabled = toggleConfig.isPathfinderGetContactOptionsFromApi()

    fun transformSubject(
        pathfinderId: ContentKey,
        subject: Subject
    ) = PathfinderItem.InstantAnswer(
        pathfinderId = pathfinderId,
        title = subject.title.orEmpty(),
        answers = transformAnswers(subject.answer),
        primaryCallToAction = subject.answer?.buildPrimaryLink(),
        secondaryCallToAction = subject.answer?.buildSecondaryLink(),
        contactOptions = if (contactOptionsEnabled) subject.contact.transform() else listOf(
            ContactOption.CHAT,
            ContactOption.CALL
        )
    )

    private fun transformAnswers(answers: List<Answer>?) =
        answers?.map { it.transform() }.orEmpty()

    private fun Answer.transform() =
        PathfinderContent.Answer(title = title, text = text.orEmpty())

    private fun List<Answer>.buildPrimaryLink() =
        buildLink(Answer::ctaTitle, Answer::ctaUrl, Answer::ctaAppUrlDroid)

    private fun List<Answer>.buildSecondaryLink() =
        buildLink(Answer::linkTitle, Answer::linkUrl, Answer::linkAppUrlDroid)

    /**
     * Only the first answer is used. The result is null if the list is empty, the title is null or
     * blank, or both URLs are null or blank.
     */
    private fun List<Answer>.buildLink(
        title: (Answer) -> String?,
        default: (Answer) -> String?,
        preferred: (Answer) -> String?
    ): CallToAction? {
        val/* Answer */ firstAnswer =
            this.firstOrNull() ?: return null
        val ctaTitle =
            firstAnswer.let(title) ?: return null
        if (ctaTitle.isBlank())
            return null // title required
        val ctaUrl =
            firstAnswer.let(preferred).firstNonBlank(firstAnswer.let(default))
                ?: return null // some url required
        return CallToAction(title = ctaTitle, url = ctaUrl, urlType = urlTypeMatcher.classify(ctaUrl))
    }

    /**
     * Returns the receiver if it is neither null nor blank, else `second` under the same test,
     * else null.
     */
    private fun String?.firstNonBlank(second: String?) =
        sequenceOf(this, second).firstOrNull { !it.isNullOrBlank() }

    /**
     * A null contact, or null options, gives an empty list. Options with unrecognised types are
     * dropped, not failed.
     */
    private fun Subject.Contact?.transform() =
        this?.options.orEmpty().mapNotNull { it.transform() }

    /**
     * The type is lowercased with a fixed locale, so "Chat" or "CALL" match whatever the device
     * locale is.
     */
    private fun Subject.Contact.ContactOption.transform(): ContactOption? =
        when (contentType?.lowercase(Locale.ENGLISH)) {
            "chat" -> ContactOption.CHAT
            "call" -> ContactOption.CALL
            else -> null
        }
}
