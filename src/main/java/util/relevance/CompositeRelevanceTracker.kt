/*
 * Routes each tracking call to one of two trackers by the content's runtime type: banners go to
 * the RelevanceListener and popups go to the PopupTracker. Content that is neither type is ignored
 * without error, and nothing is stored between calls.
 */
package util.relevance

import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent

class CompositeRelevanceTracker<T : DigitalRelevanceContent>(private val bannerTracker: RelevanceListener, private val popupTracker: PopupTracker) : RelevanceTracker<T> {

    /**
     * The is checks smart-cast content to the narrower type each delegate expects, so a banner
     * never reaches the popup tracker.
     */
    override fun trackShown(content: T) {

        if (content is DigitalRelevanceContent.Banner) {
            bannerTracker.trackShown(content)
        } else if (content is DigitalRelevanceContent.Popup) {
            popupTracker.trackShown(content)
        }
    }

    override fun trackClicked(content: T) {
        if (content is DigitalRelevanceContent.Banner) {
            bannerTracker.trackClicked(content)
        } else if (content is DigitalRelevanceContent.Popup) {
            popupTracker.trackClicked(content)
        }
    }

    override fun trackClosed(content: T) {
        if (content is DigitalRelevanceContent.Banner) {
            // A closed banner is reported through the listener's hide. trackDismissed remains a
            // separate call.
            bannerTracker.trackClosed(content)
        } else if (content is DigitalRelevanceContent.Popup) {
            popupTracker.trackClosed(content)
        }
    }

    override fun trackDismissed(content: T) {
        if (content is DigitalRelevanceContent.Banner) {
            bannerTracker.trackDismissed(content)
        } else if (content is DigitalRelevanceContent.Popup) {
            popupTracker.trackDismissed(content)
        }
    }
}
