/*
 * Reports the outcomes of an address change as screen views. Each outcome sends its own settings
 * event class rather than one event with an "event_result" parameter. Every call creates a new
 * event instance and sends it once, with no shared state.
 */
package util.analyticstracking

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class SettingsAnalyticsTracker(
  private val analytics: Analytics,
) : AnalyticsTracker {
  override fun onSuccess() {
    analytics.trackScreenView(
      AnalyticsEvents.SettingsEvents.SettingsViewGroup.AddressChangeSuccessEvent()
    )
  }

  override fun onInProgress() {
    analytics.trackScreenView(
      AnalyticsEvents.SettingsEvents.SettingsViewGroup.AddressChangeInProgressEvent()
    )
  }

  override fun onError() {
    analytics.trackScreenView(
      AnalyticsEvents.SettingsEvents.SettingsViewGroup.AddressChangeFailEvent()
    )
  }
}
