/*
 * Presents the signing-basket payment flow. Availability and start go to the eligibility listener,
 * registration lookups go to the device registry service, and lifecycle hooks go to the analytics
 * listener. The main work is buildFlowIntent: it fills a SigningFlowHeader builder from the
 * arguments' finish intent, from string resources chosen by whether the draft is scheduled, and
 * from analytics data for each callback slot. It then returns the start intent for
 * SigningBasketFlowActivity together with a SigningRequest. getSuccessMessage and
 * getFailureMessage both rely on isScheduled, so the title and failure texts always agree on
 * scheduled versus immediate.
 */
package util.paymentdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.SigningRequest
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequency
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.PaymentFlowPresenter
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningConfirmationMessage
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningIntents
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue
import util.paymentanalytics.AnalyticsListener
import util.acy.SingleSigningItem
import util.callback2.SignItemContractData
import util.manager.AccountStore
import util.device6.DeviceRegistration
import util.enrollment.AnalyticsActionData
import util.enrollment.AnalyticsStateData
import util.handler.FragmentTaskHandler
import util.handler.StandardResultHandler
import util.logout.LogoutErrorHandler
import util.network.AuthService
import util.network.DeviceRegistryService
import util.paymentservice2.PaymentEligibilityListener
import util.signing2.SigningFlowHeader
import util.signinganalytics.SigningAnalyticsTracker

class SigningBasketPresenter(
    private val instantPaymentsManager: PaymentEligibilityListener,
    private val signingManager: DeviceRegistryService,
    private val profilesListManager: AccountStore,
    private val bindingAuthorizationManager: AuthService,
    private val analyticsTracker: AnalyticsListener,
    private val tealiumSigningAnalyticsTracker: SigningAnalyticsTracker
) : PaymentFlowPresenter {

    /**
     * Eligibility is decided wholly by the listener, and a null draft is passed to it as is.
     */
    override fun isAvailable(paymentDraft: PaymentDraft?) = instantPaymentsManager.isPaymentEligible(paymentDraft)

    override fun start() = instantPaymentsManager.onStarted()

    /**
     * The handler is handed to the registry service as a StandardResultHandler, so callers must
     * pass one of that type or null.
     */
    override fun loadIssuedPayments(channels: Array<SigningKeyValue>?, handler: FragmentTaskHandler<DeviceRegistration>?) {
        signingManager.fetchRegistrations(channels, handler as StandardResultHandler<DeviceRegistration>?)
    }

    /**
     * Delegates to fetchRegistration on the registry service for the single channel and reports
     * through the handler.
     */
    override fun removeContract(
        channel: SigningKeyValue?,
        handler: StandardResultHandler<Void>?
    ) = signingManager.fetchRegistration(channel, handler)

    /**
     * These lifecycle hooks only report to the analytics listener, and the presenter keeps no flow
     * state of its own.
     */
    override fun onResume() = analyticsTracker.trackResume()

    override fun onPause() = analyticsTracker.trackPause()

    override fun onDestroy() = analyticsTracker.trackDestroy()

    override fun buildFlowIntent(
        arguments: Bundle?,
        context: Context,
        paymentDraft: PaymentDraft?,
        channel: SigningKeyValue?,
        signingAuthenticationRequest: DeviceRegistration?
    ): Intent {
        // The finish intent is optional: when the arguments or the extra are missing it stays
        // null, and so does every slot below that is filled from it.
        val finishIntent = arguments?.getParcelable<Intent>("extra_param_finish_intent")

        // The finish intent fills the first and fourth slots of SigningIntents, and the other
        // three are null.
        val signingIntents = SigningIntents(finishIntent, null, null, finishIntent, null)

        val headerInfo = SigningFlowHeader.Builder()
        headerInfo.setPrimaryIntent(finishIntent)
        headerInfo.setSecondaryIntent(finishIntent)
        // Only the fallback differs from the finish intent; it comes from the activity's
        // cancel-signing intent.
        headerInfo.setFallbackIntent(SigningBasketFlowActivity.getCancelSigningIntent(context))
        headerInfo.setHeaderType(SigningFlowHeaderType.FLOW_HEADER_BAR)
        // The title and both failure texts follow isScheduled. For example, a ONCE draft starting
        // today gets the sent-successfully title and the payment-failed text. A draft with any
        // other frequency, or one not starting today, gets the scheduled title and the
        // scheduled-failed text.
        headerInfo.setTitle(getSuccessMessage(context, paymentDraft))
        headerInfo.setSubtitle(context.getString(R.string.payment_dialog_transactionSentToTaskList))
        headerInfo.setButtonText(getFailureMessage(context, paymentDraft))
        headerInfo.setMessage(getFailureMessage(context, paymentDraft))
        headerInfo.setFooterText(context.getString(R.string.payment_label_newPayment))
        // The body text is the registration's device id, and it is null when no registration is
        // given.
        headerInfo.setBodyText(signingAuthenticationRequest?.deviceId)
        headerInfo.setAuthenticationRequired(true)
        headerInfo.setPinRequired(true)
        headerInfo.setConfirmationRequired(true)
        headerInfo.setErrorText(context.getString(R.string.payment_dialog_textQuitWarning))
        headerInfo.setHelpText(context.getString(R.string.payment_dialog_titleQuitWarning))
        headerInfo.setShowDetails(true)
        headerInfo.setSigningHandler(LogoutErrorHandler())
        // The device type is set only when a draft exists; otherwise setDeviceType is not called.
        if (paymentDraft != null) {
            headerInfo.setDeviceType(paymentDraft.deviceType)
        }
        headerInfo.setEdentifierMessage(context.getString(R.string.core_label_getEdentifierPaymentsMessage))
        // The signing item is tagged with the name of the PAYMENTS category and carries the
        // intents built above.
        headerInfo.setSigningRequest(SingleSigningItem(SigningConfirmationMessage(SignItemCategory.PAYMENTS.name), signingIntents))
        // Each analytics slot below pairs an optional action case with an event from the signing
        // analytics tracker, with every other argument left null. Only one of these calls sets a
        // case, PAYMENT_GIC_SUCCESS.
        headerInfo.setCancelAction(AnalyticsStateData( null,
            tealiumSigningAnalyticsTracker.withSignItemType(
                AnalyticsEvents.SigningEvents.SigningViewEvents.SigningScreenView(), null), null))
        headerInfo.setSecondaryCallback(AnalyticsActionData(AnalyticsActionCase.PAYMENT_GIC_SUCCESS,
            tealiumSigningAnalyticsTracker.withSignItemAndMethod(AnalyticsEvents.SigningEvents.SigningActionEvents.SuccessfulSigningAction(), null, null), null))
        headerInfo.setSuccessCallback(AnalyticsActionData( null,
            tealiumSigningAnalyticsTracker.applySignItemType(
                AnalyticsEvents.SigningEvents.SigningActionEvents.WrongIdentificationCodeAction(), null), null))
        headerInfo.setSecondaryCallback(AnalyticsActionData( null,
            tealiumSigningAnalyticsTracker.applySignItemType(
                AnalyticsEvents.SigningEvents.SigningActionEvents.CancelSigningNoAction(), null), null))
        headerInfo.setPrimaryCallback(AnalyticsActionData( null,
            tealiumSigningAnalyticsTracker.applySignItemType(
                AnalyticsEvents.SigningEvents.SigningActionEvents.CancelSigningYesAction(), null), null))
        headerInfo.setTertiaryAction(AnalyticsStateData( null,
            tealiumSigningAnalyticsTracker.withSignItemType(
                AnalyticsEvents.SigningEvents.SigningViewEvents.SigningScreenView(), null), null))
        headerInfo.setTertiaryCallback(AnalyticsActionData( null,
            tealiumSigningAnalyticsTracker.withSignItemAndMethod(
                AnalyticsEvents.SigningEvents.SigningActionEvents.SuccessfulSigningAction(), null, null), null))

        // build runs after every setter. Its result is bundled with the summary items and a
        // SigningRequest into the activity's start intent.
        val buildSigningInfo = headerInfo.build()
        val summaryItems = buildSummaryItems(paymentDraft)
        return SigningBasketFlowActivity.getStartIntent(
            context, signingAuthenticationRequest,
            buildSigningInfo,
            SigningRequest(paymentDraft, summaryItems, channel)
        )
    }

    private fun getSuccessMessage(context: Context, paymentDraft: PaymentDraft?): String {
        return if (isScheduled(paymentDraft)) {
            context.getString(R.string.payment_dialog_transactionScheduled)
        } else {
            context.getString(R.string.payment_dialog_transactionSentSuccessfully)
        }
    }

    private fun getFailureMessage(context: Context, paymentDraft: PaymentDraft?): String {
        return if (isScheduled(paymentDraft)) {
            context.getString(R.string.payment_dialog_signingScheduledFailed)
        } else {
            context.getString(R.string.payment_dialog_signingPaymentFailed)
        }
    }

    /**
     * Returns an empty list for a null draft. Otherwise it returns exactly one entry holding the
     * contract, the linked contract and the negated isEnabled flag.
     */
    private fun buildSummaryItems(paymentDraft: PaymentDraft?): ArrayList<SignItemContractData> {
        val contractLabelData = ArrayList<SignItemContractData>()
        if (paymentDraft != null) {
            contractLabelData.add(
                SignItemContractData(
                    paymentDraft.contract,
                    paymentDraft.linkedContract,
                    !paymentDraft.isEnabled
                )
            )
        }
        return contractLabelData
    }

    /**
     * A null draft counts as not scheduled. A ONCE draft whose startTime falls today gives false,
     * while a ONCE draft starting tomorrow, or a draft with any other frequency, gives true.
     * DateUtils.isToday compares against the device's current day.
     */
    private fun isScheduled(paymentDraft: PaymentDraft?) =
        paymentDraft != null && (paymentDraft.frequency != StandingOrderRecurrenceFrequency.ONCE || !DateUtils.isToday(paymentDraft.startTime))
}
