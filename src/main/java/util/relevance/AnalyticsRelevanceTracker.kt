/*
 * Turns popup lifecycle moments (shown, clicked, closed, dismissed) into analytics events, with a
 * separate event type for each of the three popup positions. Each method picks its event by
 * content.id.position, adds the banner extension through withBannerExtension, adds the content id
 * through withContentId, and then sends the event. Views are sent with trackScreenView, and
 * clicks, closes and dismissals with trackScreenAction. The only state is the injected Analytics
 * instance.
 */
package util.relevance

import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.withParameter
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PopupEvents

/**
 * withBannerExtension always reads primaryLink.ext. An ext of "promo" adds banner.ext=promo, while
 * a null, empty or whitespace-only ext returns the event unchanged.
 */
class AnalyticsRelevanceTracker(private val analytics: Analytics) : PopupTracker {

    // Adds the banner extension only when the content carries a non-blank one
    private fun AnalyticsEvent.withBannerExtension(content: DigitalRelevanceContent.Popup): AnalyticsEvent =
        content.primaryLink.ext.takeUnless { it.isNullOrBlank() }?.let { withParameter("banner.ext", it) } ?: this

    /**
     * The when here is used as a value, so it must cover every position. A new Position value
     * therefore needs its own branch here and in trackClicked and trackClosed.
     */
    override fun trackShown(content: DigitalRelevanceContent.Popup) {
        val event = when (content.id.position) {
            DigitalRelevanceContent.Position.SELF_SERVICE -> PopupEvents.PopupViewEvents.SelfServicePopupView()
            DigitalRelevanceContent.Position.ACCOUNT_DETAILS -> PopupEvents.PopupViewEvents.TransactionsPopupView()
            DigitalRelevanceContent.Position.ACCOUNTS_OVERVIEW -> PopupEvents.PopupViewEvents.AccountOverviewPopupView()
        }
        analytics.trackScreenView(event.withBannerExtension(content).withContentId(content.id.id))
    }

    override fun trackClicked(content: DigitalRelevanceContent.Popup) {
        val event = when (content.id.position) {
            DigitalRelevanceContent.Position.SELF_SERVICE -> PopupEvents.PopupActions.DrPopupSelfServiceClick()
            DigitalRelevanceContent.Position.ACCOUNT_DETAILS -> PopupEvents.PopupActions.DrPopupTransactionsClick()
            DigitalRelevanceContent.Position.ACCOUNTS_OVERVIEW -> PopupEvents.PopupActions.DrPopupAccountOverviewClick()
        }
        // The click event passes the primary link's ext to withContentId. This is the same value
        // that banner.ext was taken from.
        analytics.trackScreenAction(event.withBannerExtension(content).withContentId(content.id.id, content.primaryLink.ext))
    }

    override fun trackClosed(content: DigitalRelevanceContent.Popup) {
        val event = when (content.id.position) {
            DigitalRelevanceContent.Position.SELF_SERVICE -> PopupEvents.PopupClickOutEvents.DrPopupSelfServiceSecondaryClickOut()
            DigitalRelevanceContent.Position.ACCOUNT_DETAILS -> PopupEvents.PopupClickOutEvents.DrPopupTransactionsSecondaryClickOut()
            DigitalRelevanceContent.Position.ACCOUNTS_OVERVIEW -> PopupEvents.PopupClickOutEvents.DrPopupAccountOverviewSecondaryClickOut()
        }
        // A close passes the secondary link's ext to withContentId, but banner.ext still comes
        // from the primary link, so the two values can differ on this event.
        analytics.trackScreenAction(
            event.withBannerExtension(content).withContentId(
                content.id.id,
                content.secondaryLink.ext
            )
        )
    }

    /**
     * Here each branch builds and sends its own dismiss event, and no ext is passed to
     * withContentId.
     */
    override fun trackDismissed(content: DigitalRelevanceContent.Popup) {
        when (content.id.position) {
            DigitalRelevanceContent.Position.SELF_SERVICE -> analytics.trackScreenAction(
                PopupEvents.PopupDismissEvents.DismissSelfServicePopup().withBannerExtension(content).withContentId(
                    content.id.id
                )
            )

            DigitalRelevanceContent.Position.ACCOUNT_DETAILS -> analytics.trackScreenAction(
                PopupEvents.PopupDismissEvents.DismissTransactionsPopup().withBannerExtension(content).withContentId(
                    content.id.id
                )
            )

            DigitalRelevanceContent.Position.ACCOUNTS_OVERVIEW -> analytics.trackScreenAction(
                PopupEvents.PopupDismissEvents
                    .DismissAccountOverviewPopup()
                    .withBannerExtension(content).withContentId(content.id.id)
            )
        }
    }
}
