/*
 * Sends place of birth analytics: showing the screen is reported as a screen view and the continue
 * click as a screen action, each with a new event object.
 */
package util.placeofbirth2

import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth.PlaceOfBirthAnalyticsTracker
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class PlaceOfBirthTracker(
    private val analytics: Analytics
) : PlaceOfBirthAnalyticsTracker {

    override fun trackScreenShown() {
        analytics.trackScreenView(
            AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.ClientDataEntryPlaceOfBirthView()
        )
    }

    override fun trackContinueClick() {
        analytics.trackScreenAction(
            AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.ClientDataEntryPlaceOfBirthContinue()
        )
    }
}
