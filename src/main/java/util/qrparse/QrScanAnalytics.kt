/*
 * Reports QR scanner events to two trackers. A StateTracker takes state and action keys, and an
 * Analytics instance takes screen view and screen action event objects. Most methods send a
 * matching pair, one to each tracker; the rest reach only the Analytics instance. Methods taking
 * scanned text attach it as a label through AnalyticsEventFactory.withLabel, though empty text in
 * the content and URL reports is sent unlabelled. The class keeps no mutable state of its own, so
 * calls may come in any order.
 */
package util.qrparse

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.LoginEvents.LoginClicks
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.LoginEvents.LoginViews
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.PaymentViews
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.QrEvents.QrActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.QrEvents.QrViews
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import util.tracker.StateTracker

public class QrScanAnalytics(
    private val adobeAnalytics: StateTracker,
    private val tealiumAnalytics: Analytics
) {

    public fun trackScannerOpened() {
        adobeAnalytics.trackState(AnalyticsStateCase.QR_CODE_SCANNER.key)
        tealiumAnalytics.trackScreenView(QrViews.QrScannerView())
    }

    /**
     * The bank, Currence and Tikkie reports share the same QR_CODE_SUPPORTED state and supported
     * popup view. They differ only in the action pair sent afterwards.
     */
    public fun trackSupportedQrScanned() {
        adobeAnalytics.trackState(AnalyticsStateCase.QR_CODE_SUPPORTED.key)
        tealiumAnalytics.trackScreenView(QrViews.QrSupportedPopupView())

        adobeAnalytics.trackAction(AnalyticsActionCase.QR_ABN_AMRO_CODE_SCANNED.key)
        tealiumAnalytics.trackScreenAction(QrActions.BankQrScanned())
    }

    public fun trackCurrenceScanned() {
        adobeAnalytics.trackState(AnalyticsStateCase.QR_CODE_SUPPORTED.key)
        tealiumAnalytics.trackScreenView(QrViews.QrSupportedPopupView())

        adobeAnalytics.trackAction(AnalyticsActionCase.QR_CURRENCE_IDEAL_CODE_SCANNED.key)
        tealiumAnalytics.trackScreenAction(QrActions.IdealQrScanned())
    }

    public fun trackTikkieScanned() {
        adobeAnalytics.trackState(AnalyticsStateCase.QR_CODE_SUPPORTED.key)
        tealiumAnalytics.trackScreenView(QrViews.QrSupportedPopupView())

        adobeAnalytics.trackAction(AnalyticsActionCase.QR_TIKKIE_CODE_SCANNED.key)
        tealiumAnalytics.trackScreenAction(QrActions.TikkieQrScanned())
    }

    /**
     * Adds a state and view pair for the Geldmaat bottom sheet between the supported popup and the
     * action. One call therefore emits six events in that order, three per tracker.
     */
    public fun trackGeldmaatScanned() {
        adobeAnalytics.trackState(AnalyticsStateCase.QR_CODE_SUPPORTED.key)
        tealiumAnalytics.trackScreenView(QrViews.QrSupportedPopupView())

        adobeAnalytics.trackState(AnalyticsStateCase.GELDMAAT_BOTTOM_SHEET_STATE.key)
        tealiumAnalytics.trackScreenView(PaymentViews.EmergencyCashBottomDialog())

        adobeAnalytics.trackAction(AnalyticsActionCase.QR_GELDMAAT.key)
        tealiumAnalytics.trackScreenAction(QrActions.EmergencyCashQrScanned())
    }

    /**
     * Counterpart to the GELDMAAT branch of trackQrSheetDismissed: this reports continuing from
     * the sheet, that one reports closing it.
     */
    public fun trackGeldmaatContinued() {
        adobeAnalytics.trackAction(AnalyticsActionCase.QR_GELDMAAT_CONTINUE.key)
        tealiumAnalytics.trackScreenAction(MpayAction.EmergencyCashContinueEvent())
    }

    /**
     * Only the Analytics instance receives this click; the StateTracker is not called.
     */
    public fun trackQrFallback() {
        tealiumAnalytics.trackScreenAction(LoginClicks.LoginScanQrContinueClick())
    }

    /**
     * Mixes event kinds: an action key goes to the StateTracker, but a screen view goes to the
     * Analytics instance.
     */
    public fun trackLoginQrFeedback() {
        adobeAnalytics.trackAction(AnalyticsActionCase.LOGIN_QR_FEEDBACK_ACTION.key)
        tealiumAnalytics.trackScreenView(LoginViews.LoginScanQrView())
    }

    /**
     * Empty text sends the bare unsupported or invalid action. Any other text, e.g. "abc", is
     * attached as its label.
     */
    public fun trackQrUrl(qrUrlContent: String) {
        tealiumAnalytics.trackScreenAction(
            if (qrUrlContent.isEmpty()) {
                QrActions.UnsupportedInvalidQrScanned()
            } else {
                AnalyticsEventFactory.withLabel(QrActions.UnsupportedInvalidQrScanned(), qrUrlContent)
            },
        )
    }

    /**
     * A null model reports nothing. A GELDMAAT model reports the emergency-cash dismiss pair.
     * Every other model, including one whose type is null, reports the login QR cancel pair.
     */
    public fun trackQrSheetDismissed(qrCodeScannedModel: QrCodeScannedModel?) {
        if (qrCodeScannedModel != null) {
            if (qrCodeScannedModel.qrCodeType == QrCodeScannedModel.QrCodeType.GELDMAAT) {
                adobeAnalytics.trackAction(AnalyticsActionCase.QR_GELDMAAT_DISMISS.key)
                tealiumAnalytics.trackScreenAction(MpayAction.EmergencyCashDismissEvent())
            } else {
                adobeAnalytics.trackAction(AnalyticsActionCase.LOGIN_QR_CANCEL_BOTTOM_SHEET_BUTTON_ACTION.key)
                tealiumAnalytics.trackScreenAction(LoginClicks.LoginQrScannedCancelClick())
            }
        }
    }

    /**
     * Follows the same empty-versus-labelled rule as trackQrUrl, but is sent as a screen view of
     * the invalid QR error.
     */
    public fun trackQrContent(qrContent: String) {
        tealiumAnalytics.trackScreenView(
            if (qrContent.isEmpty()) {
                QrViews.QrInvalidErrorView()
            } else {
                AnalyticsEventFactory.withLabel(QrViews.QrInvalidErrorView(), qrContent)
            },
        )
    }

    /**
     * Unlike trackQrUrl, the text is always attached as a label, even when empty.
     */
    public fun trackUriScanned(uri: String) {
        tealiumAnalytics.trackScreenAction(
            AnalyticsEventFactory.withLabel(QrActions.MoccaQrScanned(), uri)
        )
    }

    /**
     * Uses the same always-labelled form as trackUriScanned, with the deeplink action instead.
     */
    public fun trackDeeplinkScanned(deeplink: String) {
        tealiumAnalytics.trackScreenAction(
            AnalyticsEventFactory.withLabel(QrActions.AaDeeplinkQrScanned(), deeplink)
        )
    }
}
