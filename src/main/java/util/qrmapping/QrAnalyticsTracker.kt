/*
 * Reports QR screen views and button taps to two analytics back ends at once. Every method sends
 * one key to the StateTracker held in adobeAnalytics and one event object to the Analytics held in
 * tealiumAnalytics. Screen methods pair trackState with trackScreenView, and the Proceed and
 * Cancel methods pair trackAction with trackScreenAction, so a new method should keep that
 * pairing. No state is kept between calls, and the methods can be called in any order.
 */
package util.qrmapping

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.tracker.StateTracker

/**
 * Tracks Currence and Tikkie Qr screens, actions and errors in Adobe and Tealium analytics.
 */
class QrAnalyticsTracker(private val adobeAnalytics: StateTracker,
                         private val tealiumAnalytics: Analytics) {

    /**
     * The three CURRENCE error methods differ only in which AnalyticsStateCase key and which view
     * event they send. The state key and the view event must describe the same screen, or the two
     * reports no longer match each other.
     */
    fun trackCurrenceCodeExpiredError() {
        adobeAnalytics.trackState(AnalyticsStateCase.QR_CURRENCE_CODE_EXPIRED_ERROR.key)
        tealiumAnalytics.trackScreenView(AnalyticsEvents.QrEvents.QrViews.IdealQrExpiredView())
    }

    fun trackCurrenceCodeInvalidError() {
        adobeAnalytics.trackState(AnalyticsStateCase.QR_CURRENCE_CODE_INVALID_ERROR.key)
        tealiumAnalytics.trackScreenView(AnalyticsEvents.QrEvents.QrViews.IdealQrInvalidView())
    }

    fun trackCurrenceCodeGeneralError() {
        adobeAnalytics.trackState(AnalyticsStateCase.QR_CURRENCE_CODE_GENERAL_ERROR.key)
        tealiumAnalytics.trackScreenView(AnalyticsEvents.QrEvents.QrViews.IdealQrTechnicalErrorView())
    }

    fun trackCurrenceChangeableAmount() {
        adobeAnalytics.trackState(AnalyticsStateCase.QR_CURRENCE_CHANGEABLE_AMOUNT.key)
        tealiumAnalytics.trackScreenView(AnalyticsEvents.QrEvents.QrViews.IdealQrChangeableAmountView())
    }

    /**
     * Proceed and Cancel are user actions, not screens, so they go through trackAction with an
     * AnalyticsActionCase key and trackScreenAction with a QrActions event.
     */
    fun trackCurrenceChangeableAmountProceed() {
        adobeAnalytics.trackAction(AnalyticsActionCase.QR_CURRENCE_CHANGEABLE_AMOUNT_PROCEED.key)
        tealiumAnalytics.trackScreenAction(AnalyticsEvents.QrEvents.QrActions.IdealQrChangeableAmountProceed())
    }

    fun trackCurrenceChangeableAmountCancel() {
        adobeAnalytics.trackAction(AnalyticsActionCase.QR_CURRENCE_CHANGEABLE_AMOUNT_CANCEL.key)
        tealiumAnalytics.trackScreenAction(AnalyticsEvents.QrEvents.QrActions.IdealQrChangeableAmountCancel())
    }

    /**
     * The TIKKIE methods mirror the CURRENCE changeable-amount trio with their own keys and
     * events, but for this flow the only error tracked is a general one.
     */
    fun trackTikkieChangeableAmount() {
        adobeAnalytics.trackState(AnalyticsStateCase.QR_TIKKIE_CHANGEABLE_AMOUNT.key)
        tealiumAnalytics.trackScreenView(AnalyticsEvents.QrEvents.QrViews.TikkieQrChangeableAmountView())
    }

    fun trackTikkieChangeableAmountProceed() {
        adobeAnalytics.trackAction(AnalyticsActionCase.QR_TIKKIE_CHANGEABLE_AMOUNT_PROCEED.key)
        tealiumAnalytics.trackScreenAction(AnalyticsEvents.QrEvents.QrActions.TikkieQrChangeableAmountProceed())
    }

    fun trackTikkieChangeableAmountCancel() {
        adobeAnalytics.trackAction(AnalyticsActionCase.QR_TIKKIE_CHANGEABLE_AMOUNT_CANCEL.key)
        tealiumAnalytics.trackScreenAction(AnalyticsEvents.QrEvents.QrActions.TikkieQrChangeableAmountCancel())
    }

    fun trackTikkieCodeGeneralError() {
        adobeAnalytics.trackState(AnalyticsStateCase.QR_TIKKIE_CODE_GENERAL_ERROR.key)
        tealiumAnalytics.trackScreenView(AnalyticsEvents.QrEvents.QrViews.TikkieQrTechnicalErrorView())
    }
}
