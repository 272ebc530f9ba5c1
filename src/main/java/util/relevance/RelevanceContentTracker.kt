/*
 * Reports a malformed URL on relevance content as a screen action, routing banners and popups to
 * separate methods. Each method picks the error event by position. The exception is a dynamic
 * banner, which always gets the one dynamic event, labelled with its notification type. Static
 * banners and popups are labelled with the content id, a space and a link extension.
 */
package util.relevance

import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class RelevanceContentTracker(private val analytics: Analytics) {

    fun track(content: DigitalRelevanceContent) {
        when(content) {
            is DigitalRelevanceContent.Banner -> trackBanner(content)
            is DigitalRelevanceContent.Popup -> trackCard(content)
        }
    }

    private fun trackBanner(banner: DigitalRelevanceContent.Banner) {
        // Dynamic banners skip the position lookup and carry no content id in their label.
        if (banner.isDynamic) {
            analytics.trackScreenAction(
                AnalyticsEventFactory.withLabel(
                    AnalyticsEvents.RdcBannerEvents.RdcBannerErrorEvents.RdcBannerMalformattedUrl(),
                    banner.dynamicNotificationType
                )
            )
        } else {
            // No else branch, so each Position value needs a case.
            val errorEvent: AnalyticsEvent = when(banner.id.position) {
                DigitalRelevanceContent.Position.SELF_SERVICE -> {
                    AnalyticsEvents.BannerEvents.BannerErrorEvents.MalformattedUrlSelfserviceAction()
                }
                DigitalRelevanceContent.Position.ACCOUNT_DETAILS -> {
                    AnalyticsEvents.BannerEvents.BannerErrorEvents.MalformattedUrlTransactionsAction()
                }
                DigitalRelevanceContent.Position.ACCOUNTS_OVERVIEW -> {
                    AnalyticsEvents.BannerEvents.BannerErrorEvents.MalformattedUrlAccountOverviewAction()
                }
            }

            // A null extension is interpolated as the text "null", so id "A1" with no extension
            // gives "A1 null".
            analytics.trackScreenAction(
                AnalyticsEventFactory.withLabel(errorEvent, "${banner.id.id} ${banner.link.ext}")
            )
        }
    }

    private fun trackCard(popup: DigitalRelevanceContent.Popup) {
        // Popups have no dynamic variant here, so the position alone picks the event.
        val errorEvent: AnalyticsEvent = when(popup.id.position) {
            DigitalRelevanceContent.Position.SELF_SERVICE -> {
                AnalyticsEvents.PopupEvents.PopupErrorEvents.MalformattedUrlSelfService()
            }
            DigitalRelevanceContent.Position.ACCOUNT_DETAILS -> {
                AnalyticsEvents.PopupEvents.PopupErrorEvents.MalformattedUrlTransactions()
            }
            DigitalRelevanceContent.Position.ACCOUNTS_OVERVIEW -> {
                AnalyticsEvents.PopupEvents.PopupErrorEvents.MalformattedUrlAccountOverview()
            }
        }
        // For a popup "P7" whose primary link is a WebLink and whose secondary extension is "s",
        // the label is "P7 s".
        val ext = if(isTrackable(popup.primaryLink)) popup.primaryLink.ext else popup.secondaryLink.ext

        analytics.trackScreenAction(
            AnalyticsEventFactory.withLabel(errorEvent, "${popup.id.id} $ext")
        )
    }

    // Close, web and deep links are reported through the secondary link instead
    private fun isTrackable(link: DigitalRelevanceContent.Link): Boolean {
        // Any Link subtype other than these three counts as trackable.
        return link !is DigitalRelevanceContent.Link.Close &&
            link !is DigitalRelevanceContent.Link.WebLink &&
            link !is DigitalRelevanceContent.Link.DeepLink
    }
}
