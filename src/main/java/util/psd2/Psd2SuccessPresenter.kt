/*
 * Drives the PSD2 compliance success screen: load reports the success state and view to both
 * analytics trackers, and a button click dismisses the screen through the navigator. Unlike the
 * error presenter, the click navigates first and tracks afterwards, so the action events are sent
 * only after Dismiss has been handed to the router.
 */
package util.psd2

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.ui.fragment.FlowInfoActions
import util.tracker.StateTracker

internal class Psd2SuccessPresenter(
    private val router: ConsentNavigator,
    private val adobeAnalytics: StateTracker,
    private val tealiumAnalytics: Analytics
) : FlowInfoActions {
    companion object {}

    override fun load() {
        adobeAnalytics.trackState(AnalyticsStateCase.PSD2_COMPLIANCE_SUCCESS.key)
        tealiumAnalytics.trackScreenView(AnalyticsEvents.MulbEvents.MulbViews.Psd2ComplianceSuccessView())
    }

    override fun onButtonClicked() {
        router.navigate(Psd2Result.Dismiss)
        adobeAnalytics.trackAction(AnalyticsActionCase.PSD2_COMPLIANCE_SUCCESS_ACTION.key)
        tealiumAnalytics.trackScreenAction(AnalyticsEvents.MulbEvents.MulbActions.ThirdpartyConsentRedirectSuccessAction())
    }
}
