/*
 * Sends web content events to Analytics, with impressions as screen views and clicks, dismissals
 * and request failures as screen actions. Each event gets its label from buildEvent, which appends
 * a content key to the event's own label.
 */
package util.webcontenttracking

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Comm.CommViews.StaticContentView
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Comm.StaticContentDismissGroup.StaticContentDismiss
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Comm.StaticContentErrorGroup.StaticContentRequestFail
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Comm.StaticContentOpenedGroup.StaticContentOpened
import util.webcontent.ActionModel

class ContentTrackerImpl(private val analytics: Analytics) : ContentTracker {


  override fun trackImpression(contentId: String) {
    analytics.trackScreenView(buildEvent(StaticContentView(), contentId))
  }

  override fun trackCtaClick(contentId: String, action: ActionModel) {
    analytics.trackScreenAction(buildEvent(StaticContentOpened(), contentId, action))
  }

  /**
   * Link clicks record the same StaticContentOpened event as CTA clicks, so the two differ only by
   * whatever the content key adds.
   */
  override fun trackLinkClick(contentId: String, action: ActionModel) {
    analytics.trackScreenAction(buildEvent(StaticContentOpened(), contentId, action))
  }

  override fun trackDismiss(contentId: String) {
    analytics.trackScreenAction(buildEvent(StaticContentDismiss(), contentId))
  }

  override fun trackError(contentId: String) {
    analytics.trackScreenAction(buildEvent(StaticContentRequestFail(), contentId))
  }

  /**
   * buildContentKey joins an empty sequence, so nothing is appended and the label equals
   * event.label(); contentId and action never reach the event.
   */
  private fun buildEvent(event: AnalyticsEvent, contentId: String, action: ActionModel? = null) =
    AnalyticsEventFactory.withLabel(
      event,
      event.label() + buildContentKey(contentId, action)
    )
}
