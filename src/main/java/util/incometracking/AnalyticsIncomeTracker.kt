/*
 * Sends the expat income screen view and its continue click to Analytics, as a screen view and a
 * screen action.
 */
package util.incometracking

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsIncomeTracker(private val analytics: Analytics) : IncomeTracker {
        override fun trackIncomeScreen() {
            // Each call passes a newly created event instance.
            analytics.trackScreenView(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ExpatsIncomeEntryEvent())
        }

        override fun trackIncomeAction() {
            analytics.trackScreenAction(AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaExpatsIncomeContinueClick())
        }
    }
