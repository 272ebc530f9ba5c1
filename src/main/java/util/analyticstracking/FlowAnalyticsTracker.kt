/*
 * Reports each outcome of the telephone confirmation step as one screen view. The event factory
 * builds it from the TelephoneConfirmationView event with an "event_result" parameter. The three
 * methods differ only in that value: "success", "in_progress" or "error". Each call builds a new
 * event, sends it once and keeps no state between calls.
 */
package util.analyticstracking

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class FlowAnalyticsTracker(
  private val analytics: Analytics,
  ) : AnalyticsTracker {
  override fun onSuccess() {
    analytics.trackScreenView(
    AnalyticsEventFactory.create(AnalyticsEvents.PersonalDetailsTracking.ViewEvents.TelephoneConfirmationView(), "event_result", "success"
      )
    )
  }

  override fun onInProgress() {
    analytics.trackScreenView(
      AnalyticsEventFactory.create(AnalyticsEvents.PersonalDetailsTracking.ViewEvents.TelephoneConfirmationView(), "event_result", "in_progress"
      )
    )
  }

  override fun onError() {
    analytics.trackScreenView(
      AnalyticsEventFactory.create(AnalyticsEvents.PersonalDetailsTracking.ViewEvents.TelephoneConfirmationView(), "event_result", "error"
      )
    )
  }
}
