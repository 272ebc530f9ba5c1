/*
 * Implements the place-of-birth tracker by forwarding to Analytics: a screen view event when the
 * screen is shown and a screen action on continue.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class PlaceOfBirthDataEntryImpl(private val analytics: Analytics) : PlaceOfBirthAnalyticsTracker {

    override fun trackScreenShown() {
        analytics.trackScreenView(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ClientDataEntryPlaceOfBirthEvent())
    }

    override fun trackContinueClick() {
        // This event comes from the Cuoa group, unlike the screen view, which uses the onboarding
        // screen events.
        analytics.trackScreenAction(AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaClientDataPlaceOfBirthContinueClick())
    }
}
