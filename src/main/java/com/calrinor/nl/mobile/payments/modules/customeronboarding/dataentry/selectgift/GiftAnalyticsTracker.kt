package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.selectgift

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.ClientType
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

/**
 * Tracks analytics for customer onboarding
 */
class GiftAnalyticsTracker(

    private val analytics: Analytics

) {

    /**
     * Tracks the gift screen with the client type and id document as additional info
     */
    fun trackGiftSelection(clientType: ClientType, selectedIdDocument: SelectedIdDocument) {
        // Recorded as a screen state, with client type info followed by ID document info as
        // additional info.
        analytics.trackScreenView(
                AnalyticsEventFactory.create(
                        AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.MedicalStudentGiftEvent(),
                        clientType.additionalInfo + selectedIdDocument.additionalInfo
                )
        )
    }

    /**
     * Tracks the continue action on the gift screen with the client type and id document as additional info
     */
    fun trackGiftDismissal(clientType: ClientType, selectedIdDocument: SelectedIdDocument) {
        // Recorded as an action rather than a state, with the same additional info as the screen
        // event so the two can be matched.
        analytics.trackScreenAction(
                AnalyticsEventFactory.create(
                        AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaMedicalStudentGiftContinueClick(),
                        clientType.additionalInfo + selectedIdDocument.additionalInfo
                )
        )
    }
}
