/*
 * Maps four NavigationTracking step callbacks onto fixed driver's licence events. Steps one and
 * two are sent as screen views: extra data entry and nationality. Steps three and four are sent as
 * screen actions: Dutch and other nationality. No extra info is attached, and the class holds no
 * state besides Analytics.
 */
package util.tracking5

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents
import util.analyticsnavigation.NavigationTracking

class EventTracker(
    private val analytics: Analytics,
) : NavigationTracking {

    override fun trackStepOne() = sendEvent(SharedAccountOnboardingViewEvents.DriversLicenseExtraDataEntryView())

    override fun trackStepTwo() = sendEvent(SharedAccountOnboardingViewEvents.DriversLicenseNationalityView())

    override fun trackStepThree() = sendAlternateEvent(OnboardingActions.DriversLicenseNationalityDutch())

    override fun trackStepFour() = sendAlternateEvent(OnboardingActions.DriversLicenseNationalityOther())

    /**
     * Wraps the two Analytics calls, so the choice of view or action is made by which helper a
     * step uses.
     */
    private fun sendEvent(event: AnalyticsEvent) = analytics.trackScreenView(event)

    private fun sendAlternateEvent(event: AnalyticsEvent) = analytics.trackScreenAction(event)
}
