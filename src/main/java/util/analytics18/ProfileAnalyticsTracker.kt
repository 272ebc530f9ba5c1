/*
 * Sends the Ogv popup's view, close and bankmail events through Analytics. Callers decide when
 * each fires, because the tracker keeps nothing but the injected service.
 */
package util.analytics18

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Comm.CommActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Comm.CommViews

class ProfileAnalyticsTracker(
    private val analytics: Analytics,
) : AnalyticsTracker {
    override fun trackScreenView() {
        analytics.trackScreenView(CommViews.InappOgvView())
    }

    /**
     * The primary hook is the close event and the secondary hook is the bankmail event.
     */
    override fun trackPrimaryAction() {
        analytics.trackScreenAction(CommActions.InappOgvClose())
    }

    override fun trackSecondaryAction() {
        analytics.trackScreenAction(CommActions.InappOgvBankmail())
    }

}
