/*
 * Sends each Change Email tracker call to the injected Analytics as one event: the screen view
 * goes as a screen-view event, while the save and validation-error calls go as screen actions.
 */
package util.emailanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.withParameter
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.withLabel

class ChangeEmailAnalyticsTrackerImpl(
    private val analytics: Analytics,
) : ChangeEmailAnalyticsTracker {
    override fun trackEmailScreenViewed() {
        analytics.trackScreenView(AnalyticsEvents.PersonalDetailsTracking.ViewEvents.EmailScreenView())
    }

    /**
     * Sends the SaveEmail event as a screen action, with no label or parameters added.
     */
    override fun trackEmailSaveCancelled() {
        analytics.trackScreenAction(
            event = AnalyticsEvents.PersonalDetailsTracking.SaveEvents.SaveEmail(),
        )
    }

    /**
     * The error event is labelled "mba:email" and carries the caller's reasonCode under the
     * "reason_code" parameter.
     */
    override fun trackEmailValidationError(reasonCode: String) {
        analytics.trackScreenAction(
            event = AnalyticsEvents.PersonalDetailsTracking.ErrorEvents.EmailErrorMessage()
                .withLabel("mba:email")
                .withParameter("reason_code", reasonCode),
        )
    }
}
