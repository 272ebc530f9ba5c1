/*
 * Drives the PSD2 compliance error screen through its load and button callbacks, reporting to two
 * analytics trackers and routing away on click. load first reports the page state and optional
 * event supplied by the caller, then the fixed compliance error state and view, so each display
 * logs both. A button click logs the redirect action on both trackers before navigating with
 * Dismiss.
 */
package util.psd2

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.ui.fragment.FlowInfoActions
import util.tracker.StateTracker

internal class Psd2ErrorPresenter(
    private val router: ConsentNavigator,
    private val adobeAnalytics: StateTracker,
    private val tealiumAnalytics: Analytics,
    private val pageState: String,
    private val analyticsEvent: AnalyticsEvent?
) : FlowInfoActions {
    companion object {}

    override fun load() {
        adobeAnalytics.trackState(pageState)
        // A null event skips only this tracker's screen view for the caller's page.
        analyticsEvent?.let {
            tealiumAnalytics.trackScreenView(it)
        }
        adobeAnalytics.trackState(AnalyticsStateCase.PSD2_COMPLIANCE_ERROR.key)
        tealiumAnalytics.trackScreenView(AnalyticsEvents.MulbEvents.MulbViews.Psd2ComplianceFailureView())
    }

    override fun onButtonClicked() {
        adobeAnalytics.trackAction(AnalyticsActionCase.PSD2_COMPLIANCE_ERROR_REDIRECT.key)
        tealiumAnalytics.trackScreenAction(AnalyticsEvents.MulbEvents.MulbActions.Psd2ComplianceDetailsErrorRedirectedAction())
        router.navigate(Psd2Result.Dismiss)
    }
}
