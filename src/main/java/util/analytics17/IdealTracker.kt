/*
 * Sends analytics for the ideal payment flow through the injected Analytics instance, and each
 * public method fires one fixed screen view or action event. Two methods attach parameters built
 * by AnalyticsEventFactory. Device signing adds the identification type for PIN or fingerprint
 * devices. The flow summary adds a visitor field taken from the contract that matches the
 * profile's base number. The class keeps no state, so calls may come in any order.
 */
package util.analytics17

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealFlowModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

/**
 * tealiumManager is the only dependency; every event goes out through its trackScreenView or
 * trackScreenAction.
 */
class IdealTracker(private val tealiumManager: Analytics) {

    fun trackFlowStarted() {
        tealiumManager.trackScreenView(AnalyticsEvents.IdeaEvents.IdeaViews.IdeaPaymentConfirmationView())
    }

    fun trackFlowCancelled() {
        tealiumManager.trackScreenAction(AnalyticsEvents.IdeaEvents.IdeaActions.IdeaCompletePaymentEvent())
    }

    fun trackFlowSucceeded() {
        tealiumManager.trackScreenView(AnalyticsEvents.IdeaEvents.IdeaViews.IdeaAuthenticateSignView())
    }

    fun trackDeviceSigning(deviceType: DeviceType) {
        val trackingEvent = AnalyticsEventFactory.create(
            AnalyticsEvents.IdeaEvents.IdeaActions.IdeaAuthenticateSignEvent(),
            deviceTypeParams(deviceType)
        )
        tealiumManager.trackScreenAction(trackingEvent)
    }

    /**
     * The visitor.bcnumber value comes from bcNumber, so the key is sent even when its value is
     * empty.
     */
    fun trackIdealFlow(idealFlowModel: IdealFlowModel) {
        val trackingEvent = AnalyticsEventFactory.create(
            AnalyticsEvents.IdeaEvents.IdeaViews.IdeaPaymentSummaryView(),
            idealFlowParams(idealFlowModel)
        )
        tealiumManager.trackScreenView(trackingEvent)
    }

    fun trackSigningCompleted() {
        tealiumManager.trackScreenAction(AnalyticsEvents.IdeaEvents.IdeaActions.IdeaReceiveReceiptEvent())
    }

    fun trackSigningFailed() {
        tealiumManager.trackScreenAction(AnalyticsEvents.IdeaEvents.IdeaActions.IdeaChangeAccountEvent())
    }

    fun trackIdealStepShown() {
        tealiumManager.trackScreenView(AnalyticsEvents.IdeaEvents.IdeaViews.IdeaChooseEdentifierView())
    }

    fun trackSigningAborted() {
        tealiumManager.trackScreenAction(AnalyticsEvents.IdeaEvents.IdeaActions.IdeaCancelEvent())
    }

    /**
     * Example: BOUNDDEVICE_FINGERPRINT maps to SigningIdentificationType=touchid; any type other
     * than the two listed yields no parameters.
     */
    private fun deviceTypeParams(type: DeviceType): Map<String, String> = when (type) {
        DeviceType.BOUNDDEVICE_USERPIN -> mapOf("SigningIdentificationType" to "pin5")
        DeviceType.BOUNDDEVICE_FINGERPRINT -> mapOf("SigningIdentificationType" to "touchid")
        else -> emptyMap()
    }

    private fun idealFlowParams(model: IdealFlowModel): Map<String, String> =
        mapOf(
            "visitor.bcnumber" to bcNumber(model)
        )

    // Empty when none of the flow's contracts matches the profile's base number
    private fun bcNumber(model: IdealFlowModel): String {
        val contract = model.contracts.find { it.contractNumber == model.userProfile.baseNumber }
        // Example: a matching contract sends its closedTime as text via toString.
        return contract?.let { it.closedTime.toString() } ?: ""
    }

    companion object
}
