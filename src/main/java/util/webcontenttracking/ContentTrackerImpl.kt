package util.webcontenttracking

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.events.content.click.ContentClickEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.events.content.dismiss.ContentDismissEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.events.content.error.ContentErrorEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.events.content.impression.ContentImpressionEvent
import util.webcontent.ActionModel

class ContentTrackerImpl(private val analytics: Analytics) : ContentTracker {


  override fun trackImpression(contentId: String) {
    analytics.trackScreenView(buildEvent(ContentImpressionEvent(), contentId))
  }

  override fun trackCtaClick(contentId: String, action: ActionModel) {
    analytics.trackScreenAction(buildEvent(ContentClickEvent(), contentId, action))
  }

  override fun trackLinkClick(contentId: String, action: ActionModel) {
    analytics.trackScreenAction(buildEvent(ContentClickEvent(), contentId, action))
  }

  override fun trackDismiss(contentId: String) {
    analytics.trackScreenAction(buildEvent(ContentDismissEvent(), contentId))
  }

  override fun trackError(contentId: String) {
    analytics.trackScreenAction(buildEvent(ContentErrorEvent(), contentId))
  }

  private fun buildEvent(event: AnalyticsEvent, contentId: String, action: ActionModel? = null) =
    AnalyticsEventFactory.withLabel(
      event,
      event.label() + buildContentKey(contentId, action)
    )
}
