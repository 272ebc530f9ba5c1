/*
 * Reports each outcome of the email confirmation step as one screen view. The event factory builds
 * it from the EmailConfirmationView event with an "event_result" parameter. The three methods
 * differ only in that value: "success", "in_progress" or "error". Each call builds a new event,
 * sends it once and keeps no state.
 */
package util.analyticstracking

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class ScreenAnalyticsTracker(
  private val analytics: Analytics,
) : AnalyticsTracker {
  override fun onSuccess() {
    analytics.trackScreenView(
      AnalyticsEventFactory.create(AnalyticsEvents.PersonalDetailsTracking.ViewEvents.EmailConfirmationView(), "event_result", "success"
      )
    )
  }

  override fun onInProgress() {
    analytics.trackScreenView(
      AnalyticsEventFactory.create(AnalyticsEvents.PersonalDetailsTracking.ViewEvents.EmailConfirmationView(), "event_result", "in_progress"
      )
    )
  }

  override fun onError() {
    analytics.trackScreenView(
      AnalyticsEventFactory.create(AnalyticsEvents.PersonalDetailsTracking.ViewEvents.EmailConfirmationView(), "event_result", "error"
      )
    )
  }
}
