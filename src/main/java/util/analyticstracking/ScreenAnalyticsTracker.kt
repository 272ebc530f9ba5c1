package util.analyticstracking

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

/**
 * Same shape as FlowAnalyticsTracker, but it builds screen events for the email confirmation view.
 */
class ScreenAnalyticsTracker(
  private val analytics: Analytics,
) : AnalyticsTracker {
  /**
   * Every call creates a new view object as the screen name. The result strings are success,
   * in_progress and error.
   */
  override fun onSuccess() {
    analytics.track(
      AnalyticsEventFactory.screenEvent(
        screenName = AnalyticsEvents.PersonalDetailsTracking.ViewEvents.EmailConfirmationView(),
        eventResult = "success"
      )
    )
  }

  override fun onInProgress() {
    analytics.track(
      AnalyticsEventFactory.screenEvent(
        screenName = AnalyticsEvents.PersonalDetailsTracking.ViewEvents.EmailConfirmationView(),
        eventResult = "in_progress",
      )
    )
  }

  override fun onError() {
    analytics.track(
      AnalyticsEventFactory.screenEvent(
        screenName = AnalyticsEvents.PersonalDetailsTracking.ViewEvents.EmailConfirmationView(),
        eventResult = "error",
      )
    )
  }
}
