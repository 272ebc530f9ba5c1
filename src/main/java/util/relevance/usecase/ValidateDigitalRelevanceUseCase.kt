/*
 * Filters loaded content by its link types, returning it unchanged when it is acceptable and null
 * when it is not. Rejected or partly malformed content is reported to the tracker. Null input
 * returns null without tracking.
 */
package util.relevance.usecase

import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import util.relevance.RelevanceContentTracker

class ValidateDigitalRelevanceUseCase(
    private val malformedRelevantContentUrlTracker: RelevanceContentTracker,
) {
    fun validate(content: DigitalRelevanceContent?): DigitalRelevanceContent? = when (content) {
        is DigitalRelevanceContent.Popup -> validateUrlContent(content)
        is DigitalRelevanceContent.Banner -> validateContentItem(content)
        null -> null
    }

    /**
     * A popup passes when its primary link is a deep, web or close link and its secondary link is
     * not malformed. A passing popup whose secondary link is Empty but still has text is tracked
     * as well.
     */
    private fun validateUrlContent(popup: DigitalRelevanceContent.Popup) =
        popup.takeIf { popup.primaryLink.isValidUrlType() && !popup.secondaryLink.isMalformedUrlType() }
            .also { if (it == null || it.hasMalformedUrl()) malformedRelevantContentUrlTracker.track(popup) }

    /**
     * A banner is tracked only when it is rejected.
     */
    private fun validateContentItem(banner: DigitalRelevanceContent.Banner) =
        banner.takeIf { banner.link.isValidUrlType() }
            .also { if (it == null) malformedRelevantContentUrlTracker.track(banner) }

    private fun DigitalRelevanceContent.Link.isValidUrlType() =
        this is DigitalRelevanceContent.Link.DeepLink ||
            this is DigitalRelevanceContent.Link.WebLink ||
            this is DigitalRelevanceContent.Link.Close

    private fun DigitalRelevanceContent.Link.isMalformedUrlType() =
        this is DigitalRelevanceContent.Link.Malformed

    private fun DigitalRelevanceContent.Popup.hasMalformedUrl() =
        secondaryLink.isMalformedUrlType() ||
            secondaryLink is DigitalRelevanceContent.Link.Empty && secondaryLink.text.isNotEmpty()

}
