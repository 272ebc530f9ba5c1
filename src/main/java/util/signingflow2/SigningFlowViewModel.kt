/*
 * Runs a signing flow screen. View events arrive as SigningState values through handleUiEvent, and
 * the view model answers by posting SigningBasketEvent values, submitting to the registry service
 * or sending analytics. The header data and step come from the Bundle carried by ShowScreen and
 * are kept in two fields that the other handlers read. Most handlers therefore do nothing until
 * that event has been handled.
 */
package util.signingflow2

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningItem
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Signing.Fallback.SigningFallbackEvent
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult
import com.eldevex.framework.error.exception.ServerDataException
import util.devicetype.DeviceTypeMapper
import util.extensions.doNothing
import util.extensions.exhaustive
import util.manager.AccountStore
import util.network.DeviceRegistryService
import util.signing.states.SigningBasketEvent
import util.signing.states.SigningState
import util.signing2.SigningFlowHeader
import util.signing2.SigningFlowStep
import util.signinganalytics.SigningAnalyticsTracker

private const val ARG_ACTION_KEY = "ARG_ACTION_KEY"
private const val ARG_DATA_KEY = "ARG_DATA_KEY"

class SigningFlowViewModel(
        private val signingManager: DeviceRegistryService,
        private val profileManager: AccountStore,
        private val analyticsTracker: SigningAnalyticsTracker
) : ViewModel(), SigningFlowContract {

    /**
     * Both fields stay null until restoreArguments runs, and every handler reads them through safe
     * calls.
     */
    private var signingData: SigningFlowHeader? = null
    private var signingAction: SigningFlowStep? = null

    override val events: MutableLiveData<SigningBasketEvent> = MutableLiveData()

    /**
     * Overwrites both fields on every call. A key missing from the Bundle sets its field back to
     * null.
     */
    fun restoreArguments(args: Bundle) {
        signingData = args.getParcelable(ARG_DATA_KEY)
        signingAction = args.getParcelable(ARG_ACTION_KEY)
    }

    /**
     * The SigningResult subtypes are matched above the plain SigningResult branch, so that last
     * branch only catches other subtypes. Moving it higher would hide the success and failure
     * handling.
     */
    override fun handleUiEvent(uiEvent: SigningState) {
        when (uiEvent) {
            is SigningState.ShowScreen -> onBundleRestored(uiEvent.args)
            is SigningState.ExitFlow.UserExitEndFlow -> handleBackNavigation()
            is SigningState.ExitFlow.BackFlow -> handleCancelNavigation()
            is SigningState.ExitFlow.EndFlow -> handleCancel()
            is SigningState.PinError.PinErrorOne -> trackSigningViewEvent()
            is SigningState.PinError.PinErrorTwo -> trackTertiaryAction()
            is SigningState.PinError.PinErrorThree -> trackSecondaryAction()
            is SigningState.PinError.WrongPin5 -> trackErrorEvent(uiEvent.exception, uiEvent.deviceType)
            is SigningState.SigningResult.SuccessfulSigning -> trackSigningResult(uiEvent.result, uiEvent.deviceType, uiEvent.signItemTypes)
            is SigningState.SigningResult.SigningFailed -> postFailedSigning(uiEvent.exception)
            is SigningState.SendSigningResponseSoftToken -> startSigning(uiEvent)
            is SigningState.CustomActionError -> launchForResult(uiEvent.activity, uiEvent.errorCode)
            is SigningState.SigningResult -> doNothing()
        }.exhaustive
    }

    override fun getCurrentProfile(): UserProfile = profileManager.selectedAccount

    /**
     * Posts OnShowScreen only when header data was found. A null Bundle leaves the earlier state
     * untouched.
     */
    private fun onBundleRestored(bundle: Bundle?) {
        bundle?.apply {
            restoreArguments(bundle)
            signingData?.let {
                events.setValue(SigningBasketEvent.OnShowScreen(it, getHeaderLayout(it.headerType)))
            }
        }
    }

    private fun postSuccessEvent() = signingData?.let {
        events.setValue(SigningBasketEvent.OnCancelDialog(it))
    }

    /**
     * When a PIN is required this posts OnCancelDialog and stays in the flow. Otherwise the step
     * is cancelled before OnExitFlow is posted.
     */
    private fun handleBackNavigation() {
        signingData?.let {
            if (it.isPinRequired) {
                postSuccessEvent()
            } else {
                signingAction?.cancel()
                events.setValue(SigningBasketEvent.OnExitFlow(it))
            }
        }
    }

    /**
     * The step is cancelled even when no header data is held, after any OnFailureEndFlow has been
     * posted.
     */
    private fun handleCancel() {
        signingData?.let {
            events.setValue(SigningBasketEvent.OnFailureEndFlow(it))
        }
        signingAction?.cancel()
    }

    /**
     * Same shape as handleBackNavigation, but it checks isConfirmationRequired and ends with
     * OnFailureEndFlow.
     */
    private fun handleCancelNavigation() {
        signingData?.let {
            if (it.isConfirmationRequired) {
                postSuccessEvent()
            } else {
                signingAction?.cancel()
                events.setValue(SigningBasketEvent.OnFailureEndFlow(it))
            }
        }
    }

    /**
     * Uses the cancel action's screen, or else a SigningFallbackEvent. The outer elvis fires only
     * when header data is null, because apply and trackEvents both yield non-null values; that
     * case sends one view event directly.
     */
    private fun trackSigningViewEvent() {
        signingData?.let {
            it.cancelAction?.screen?.apply {
                trackEvents(it.signingRequest, null, this, analyticsTracker::trackTealiumViewEvent)
            } ?: trackEvents(it.signingRequest, null, SigningFallbackEvent(), analyticsTracker::trackTealiumViewEvent)
        } ?: analyticsTracker.trackTealiumViewEvent(SigningFallbackEvent())
    }

    /**
     * Sends nothing when the primary callback or its screen is null, since there is no fallback
     * event here.
     */
    private fun trackTertiaryAction() {
        signingData?.let {
            it.primaryCallback?.screen?.apply {
                trackEvents(it.signingRequest, null, this, analyticsTracker::trackTealiumActionEvent)
            }
        }
    }

    private fun trackSecondaryAction() {
        signingData?.let {
            it.secondaryCallback?.screen?.apply {
                trackEvents(it.signingRequest, null, this, analyticsTracker::trackTealiumActionEvent)
            }
        }
    }

    /**
     * Inside apply, it still refers to the header data, so its signingRequest is the one used.
     */
    private fun trackErrorEvent(exception: ServerDataException, deviceType: DeviceType) {
        signingData?.let {
            it.successCallback?.screen?.let { analyticsTracker.withErrorAnalytics(it, deviceType, exception) }?.apply {
                trackEvents(it.signingRequest, null, this, analyticsTracker::trackTealiumActionEvent)
            }
        }
    }

    private fun trackSigningResult(result: SigningResult, deviceType: DeviceType, signItemTypes: List<String>) {
        // Any failed items, for example 1 of 3, post OnItemUpdateFailure, while zero failures post
        // OnSuccessfulSigning. The analytics below run in both cases.
        if (result.signItemFailuresAmount > 0) {
            getStatusMessage(result)?.apply {
                events.setValue(SigningBasketEvent.OnItemUpdateFailure(this))
            }
        } else {
            signingData?.apply {
                events.setValue(SigningBasketEvent.OnSuccessfulSigning(this, result))
            }
        }

        signingData?.let { data ->
            data.cancelCallback?.screen?.apply {
                // Adds the device type, mapped by DeviceTypeMapper, under signing_method. The
                // signItemTypes list makes trackEvents send one event per type.
                val event = AnalyticsEventFactory.create(this, "signing_method", DeviceTypeMapper.map(deviceType))

                trackEvents(data.signingRequest, signItemTypes, event, analyticsTracker::trackTealiumActionEvent)
            }
        }
    }

    /**
     * Tracks the event once per sign item type if there are any, otherwise once per item of the
     * signing request, otherwise once.
     */
    fun trackEvents(
            signingRequest: SigningItem?,
            signItemTypes: List<String>?,
            analyticsEvent: AnalyticsEvent,
            function: (AnalyticsEvent) -> Unit
    ) {
        // For example, types ["a", "b"] give two tagged calls, and with no types a request with 3
        // entries gives three identical calls. An empty entries collection gives none, because
        // forEach returns Unit and the elvis is skipped.
        if (!signItemTypes.isNullOrEmpty()) {
            for (signItemType in signItemTypes) {
                function(analyticsTracker.withSignItemType(analyticsEvent, signItemType))
            }
        } else {
            signingRequest?.entries?.forEach { function(analyticsEvent) }
                    ?: function(analyticsEvent)
        }
    }

    private fun postFailedSigning(exception: ServerDataException) {
        signingData?.let {
            events.setValue(SigningBasketEvent.OnFailedSigning(exception, it))
        }
    }

    /**
     * Picks the message for a signing in which every item failed, otherwise the text for a
     * partially failed signing.
     */
    private fun getStatusMessage(result: SigningResult): String? = signingData?.let {
        // For example, 3 of 3 failed picks message, while 1 of 3 failed picks buttonText.
        if (result.signItemTotalAmount == result.signItemFailuresAmount)
            it.message
        else
            it.buttonText
    }

    private fun startSigning(uiEvent: SigningState.SendSigningResponseSoftToken) {
        // The step passed here is null if ShowScreen has not restored it.
        signingManager.submitRegistration(getCurrentProfile(), uiEvent.password, uiEvent.deviceType, signingAction, uiEvent.resultHandler)
    }

    /**
     * Only FLOW_HEADER_BAR selects the flow header, and any other type, including null, gets the
     * detailed header.
     */
    private fun getHeaderLayout(headerType: SigningFlowHeaderType?): Int =
            if (headerType == SigningFlowHeaderType.FLOW_HEADER_BAR) {
                R.layout.signing_flow_flow_header
            } else {
                R.layout.signing_flow_detailed_header
            }

    private fun launchForResult(activity: FragmentActivity, requestCode: Int) {
        // Does nothing unless both the header data and its signing handler are present.
        signingData?.signingHandler?.handleError(activity, requestCode)
    }
}
