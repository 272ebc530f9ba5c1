/*
 * Turns the screen's two ScreenEvent values into analytics calls: opening is sent as a screen view
 * and continuing as a screen action.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaClientDataContactContinueClick
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ClientDataEntryContactEvent
import util.tracking6.BaseAnalyticsTracker

class ContactAnalytics(
    analytics: Analytics
) : BaseAnalyticsTracker<ScreenEvent>(analytics) {

    /**
     * The when covers every ScreenEvent subclass, so adding a subclass forces a new branch here.
     */
    override fun track(event: ScreenEvent) {
        when (event) {
            ScreenEvent.OpenedEvent -> analytics.trackScreenView(ClientDataEntryContactEvent())
            ScreenEvent.ContinuedEvent -> analytics.trackScreenAction(CuoaClientDataContactContinueClick())
        }
    }
}
