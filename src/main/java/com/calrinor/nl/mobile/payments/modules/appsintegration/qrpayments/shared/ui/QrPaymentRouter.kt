/*
 * Turns QR payment screen actions into analytics tracking calls and navigation Intents. Proceed
 * and cancel on a changeable-amount screen are tracked only for the two action cases matched
 * below, and other cases are ignored. Navigation methods do not start activities; they publish an
 * Intent through navigationEvents. Cancelling always ends by restarting the QR reader, and opening
 * the Ideal entry tracks the proceed action before it builds the Intent.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.ui

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiIdealModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiModel
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealEntryData
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealEntryActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeFlowActivity
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import util.extensions.doNothing
import util.ideal2.IdealAuthFragment
import util.livedata.SingleEvent
import util.qrmapping.QrAnalyticsTracker

class QrPaymentRouter(private val analyticsUseCase: QrAnalyticsTracker) {

    /**
     * Each navigating method writes its Intent here, so no screen opens unless something observes
     * this value.
     */
    val navigationEvents = SingleEvent<Intent>()

    /**
     * Returns null when aac is null and Unit otherwise. Only the two proceed cases reach the
     * tracker.
     */
    fun onChangeableAmountProceed(aac: AnalyticsActionCase?): Unit? =
        aac?.let {
            when (it) {
                AnalyticsActionCase.QR_CURRENCE_CHANGEABLE_AMOUNT_PROCEED -> {
                    analyticsUseCase.trackCurrenceChangeableAmountProceed()
                }
                AnalyticsActionCase.QR_TIKKIE_CHANGEABLE_AMOUNT_PROCEED -> {
                    analyticsUseCase.trackTikkieChangeableAmountProceed()
                }
                //do nothing when getting if it is not currence or tikkie screen
                else -> doNothing()
            }
        }

    fun onChangeableAmountCancel(from: Context, uiModel: QrUiModel?) {
        // The cancel action is read from the model. A null model or unmatched action skips
        // tracking, but the reader is still restarted below.
        uiModel?.analyticsCancelAction?.let {
            when (it) {
                AnalyticsActionCase.QR_TIKKIE_CHANGEABLE_AMOUNT_CANCEL -> {
                    analyticsUseCase.trackTikkieChangeableAmountCancel()
                }
                AnalyticsActionCase.QR_CURRENCE_CHANGEABLE_AMOUNT_CANCEL -> {
                    analyticsUseCase.trackCurrenceChangeableAmountCancel()
                }
                //do nothing when getting if it is not currence or tikkie screen
                else -> doNothing()
            }
        }
        restartQrReader(from)
    }

    fun restartQrReader(from: Context) {
        navigationEvents.value = QrCodeFlowActivity.getRestartIntent(from)
    }

    fun openIdealEntry(from: Context, idealModel: QrUiIdealModel?) {
        val navigationIntent = idealModel?.let {
            // Tracking uses the model's own analyticsAction and runs before the Intent is built.
            onChangeableAmountProceed(idealModel.analyticsAction)
            // shouldFinishInWeb is fixed to true. transactionId and randomizedString become null
            // when idealDetails is null.
            IdealEntryActivity.getStartIntent(
                from,
                IdealAuthFragment.createArguments(
                    IdealEntryData(
                        transactionId = idealModel.idealDetails?.trxId,
                        randomizedString = idealModel.idealDetails?.randomizedString,
                        shouldFinishInWeb = true,
                        isSigningCloud = idealModel.isSigningCloud
                    )
                )
            )
        }

        // A null idealModel leaves navigationIntent null, and that null is still assigned.
        navigationEvents.value = navigationIntent
    }
}
