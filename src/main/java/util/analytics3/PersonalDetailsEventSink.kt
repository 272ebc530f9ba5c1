/*
 * Contract for turning personal details messages and ready-made analytics events into tracking
 * calls.
 */
package util.analytics3

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import util.messages.PersonalDetailsMessage

interface PersonalDetailsEventSink {
    fun handleMessage(message: PersonalDetailsMessage)
    fun sendEvent(event: AnalyticsEvent)
}
