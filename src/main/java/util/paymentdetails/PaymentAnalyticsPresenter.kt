/*
 * Turns the three progress callbacks into analytics events. Start records a screen view, while
 * stop and reset each record a different screen action. Nothing is stored, so every callback
 * tracks exactly one event each time it fires.
 */
package util.paymentdetails

import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.PaymentProgressListener
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

/**
 * Forwarder that reports payment progress events to analytics
 */
class PaymentAnalyticsPresenter (
    private val analytics: Analytics
) : PaymentProgressListener {
    override fun onStart() {
        analytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.ProfileSwitcher())
    }

    override fun onStop() {
        // onStop is reported as the same-account selection action.
        analytics.trackScreenAction(AnalyticsEvents.ActionEvents.MpayAction.ProfileSwitcherSelectSameAccountClick())
    }

    override fun onReset() {
        // onReset is reported as the other-account selection action.
        analytics.trackScreenAction(AnalyticsEvents.ActionEvents.MpayAction.ProfileSwitcherSelectOtherAccountClick())
    }
}
