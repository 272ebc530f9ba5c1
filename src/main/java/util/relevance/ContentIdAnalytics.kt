/*
 * Labels an event with the content id and a space, then extId if it is not null, so ("42", "x")
 * gives "42 x".
 */
package util.relevance

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory

fun AnalyticsEvent.withContentId(id: String, extId: String? = null): AnalyticsEvent {
    return AnalyticsEventFactory.withLabel(this,
        listOf("$id ", extId).filterNotNull().joinToString("")
    )
}
