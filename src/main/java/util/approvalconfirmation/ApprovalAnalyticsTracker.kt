/*
 * Reports a business contact number to analytics as two personal-details screen actions that carry
 * the same attributes payload.
 */
package util.approvalconfirmation

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PersonalDetailsEvents.PersonalDetailsActions.PersonalDetailsCloseEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PersonalDetailsEvents.PersonalDetailsActions.PersonalDetailsConfirmEvent

class ApprovalAnalyticsTracker(
    private val analytics: Analytics
) {
    fun trackBcNumber(bcNumber: String) {
        // The close event is sent first and the confirm event second, both under the key
        // "attributes"; the number is inserted without quotes, so "123" gives
        // {"dfc_user_bc_number":123}.
        analytics.trackScreenAction(
            event = AnalyticsEventFactory.create(
                PersonalDetailsCloseEvent(),
                "attributes",
                String.format("{\"dfc_user_bc_number\":%s}", bcNumber)
            )
        )

        analytics.trackScreenAction(
            event = AnalyticsEventFactory.create(
                PersonalDetailsConfirmEvent(),
                "attributes",
                String.format("{\"dfc_user_bc_number\":%s}", bcNumber)
            )
        )
    }
}
