/*
 * Sends banner view, click and dismiss events to analytics; closes stay untracked through the
 * listener's trackClosed default. Each method follows one pattern. A dynamic banner gets the
 * dynamic event family, labelled with its notification type. A static banner gets an event chosen
 * by position, labelled with its content id and extension. Both kinds pass through
 * withBannerExtension, which attaches the link extension as an extra attribute when it is present.
 */
package util.relevance

import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class RelevanceAnalyticsTracker(private val analytics: Analytics) : RelevanceListener {

    override fun trackShown(content: DigitalRelevanceContent.Banner) {
        // Dynamic banners are not split by position, and their label is the notification type, not
        // the content id.
        if (content.isDynamic) {
            analytics.trackScreenView(
                AnalyticsEventFactory.withLabel(
                    AnalyticsEvents.RdcBannerEvents.RdcBannerViews.RdcBannerAccountOverviewView().withBannerExtension(content),
                    content.dynamicNotificationType
                )
            )
        } else {
            // No else branch, so each Position value needs a view event here.
            val event: AnalyticsEvent = when(content.id.position) {
                DigitalRelevanceContent.Position.SELF_SERVICE -> AnalyticsEvents.BannerEvents.BannerViewEvents.DrBannerSelfserviceView()
                DigitalRelevanceContent.Position.ACCOUNT_DETAILS -> AnalyticsEvents.BannerEvents.BannerViewEvents.DrBannerTransactionsView()
                DigitalRelevanceContent.Position.ACCOUNTS_OVERVIEW -> AnalyticsEvents.BannerEvents.BannerViewEvents.DrBannerAccountOverviewView()
            }
            // For id "42" and ext "x" the label becomes "42 x". With a null ext it is "42 " with
            // the trailing space kept, and the extension attribute is left off.
            analytics.trackScreenView(
                event
                    .withBannerExtension(content)
                    .withContentId(content.id.id, content.link.ext)
            )
        }
    }

    override fun trackClicked(content: DigitalRelevanceContent.Banner) {
        // Same split as trackShown, but with click events, sent as a screen action rather than a
        // screen view.
        if (content.isDynamic) {
            analytics.trackScreenAction(
                AnalyticsEventFactory.withLabel(
                    AnalyticsEvents.RdcBannerEvents.RdcBannerActions.RdcBannerClick().withBannerExtension(content),
                    content.dynamicNotificationType
                )
            )
        } else {
            val event: AnalyticsEvent = when(content.id.position) {
                DigitalRelevanceContent.Position.SELF_SERVICE -> AnalyticsEvents.BannerEvents.BannerClickEvents.DrBannerSelfserviceClickAction()
                DigitalRelevanceContent.Position.ACCOUNT_DETAILS -> AnalyticsEvents.BannerEvents.BannerClickEvents.DrBannerTransactionsClickAction()
                DigitalRelevanceContent.Position.ACCOUNTS_OVERVIEW -> AnalyticsEvents.BannerEvents.BannerClickEvents.DrBannerAccountOverviewClickAction()
            }
            analytics.trackScreenAction(
                event
                    .withBannerExtension(content)
                    .withContentId(content.id.id, content.link.ext)
            )
        }
    }

    override fun trackDismissed(content: DigitalRelevanceContent.Banner) {
        // Same split again for dismissals, also sent as a screen action.
        if (content.isDynamic) {
            analytics.trackScreenAction(
                AnalyticsEventFactory.withLabel(
                    AnalyticsEvents.RdcBannerEvents.RdcBannerDismissEvents.RdcBannerDismiss().withBannerExtension(content),
                    content.dynamicNotificationType
                )
            )
        } else {
            val event: AnalyticsEvent = when(content.id.position) {
                DigitalRelevanceContent.Position.SELF_SERVICE -> AnalyticsEvents.BannerEvents.BannerDismissEvents.DrBannerSelfserviceDismissAction()
                DigitalRelevanceContent.Position.ACCOUNT_DETAILS -> AnalyticsEvents.BannerEvents.BannerDismissEvents.DrBannerTransactionsDismissAction()
                DigitalRelevanceContent.Position.ACCOUNTS_OVERVIEW -> AnalyticsEvents.BannerEvents.BannerDismissEvents.DrBannerAccountOverviewDismissAction()
            }
            analytics.trackScreenAction(
                event
                    .withBannerExtension(content)
                    .withContentId(content.id.id, content.link.ext)
            )
        }
    }

    /**
     * Returns the event unchanged when the extension is null, empty or whitespace, so no empty
     * attribute is sent. Otherwise AnalyticsEventFactory.create adds it under KEY_BANNER_EXT.
     */
    private fun AnalyticsEvent.withBannerExtension(banner: DigitalRelevanceContent.Banner): AnalyticsEvent {
        return banner.link.ext
            .takeIf { !it.isNullOrBlank() }
            ?.let {
                AnalyticsEventFactory.create(this, KEY_BANNER_EXT, it)
            }
            ?: this
    }

    companion object {
        /**
         * Attribute key for the banner link extension; internal, so code in the same module can
         * read it.
         */
        internal const val KEY_BANNER_EXT = "banner.ext"
    }
}
