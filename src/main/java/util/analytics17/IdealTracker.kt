package util.analytics17

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealFlowModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEventType

class IdealTracker(private val tealiumManager: Analytics) {

    fun trackFlowStarted() {
        tealiumManager.trackScreenView(AnalyticsEventType.Tracking.IdealFlow.FlowStarted())
    }

    fun trackFlowCancelled() {
        tealiumManager.trackScreenAction(AnalyticsEventType.Tracking.Signing.FlowCancelled())
    }

    fun trackFlowSucceeded() {
        tealiumManager.trackScreenView(AnalyticsEventType.Tracking.IdealFlow.FlowSucceeded())
    }

    fun trackDeviceSigning(deviceType: DeviceType) {
        val trackingEvent = AnalyticsEventFactory.create(
            AnalyticsEventType.Tracking.Signing.DeviceSigning(),
            deviceTypeParams(deviceType)
        )
        tealiumManager.trackScreenAction(trackingEvent)
    }

    fun trackIdealFlow(idealFlowModel: IdealFlowModel) {
        val trackingEvent = AnalyticsEventFactory.create(
            AnalyticsEventType.Tracking.IdealFlow.IdealFlowTracked(),
            idealFlowParams(idealFlowModel)
        )
        tealiumManager.trackScreenView(trackingEvent)
    }

    fun trackSigningCompleted() {
        tealiumManager.trackScreenAction(AnalyticsEventType.Tracking.Signing.SigningCompleted())
    }

    fun trackSigningFailed() {
        tealiumManager.trackScreenAction(AnalyticsEventType.Tracking.Signing.SigningFailed())
    }

    fun trackIdealStepShown() {
        tealiumManager.trackScreenView(AnalyticsEventType.Tracking.IdealFlow.IdealStepShown())
    }

    fun trackSigningAborted() {
        tealiumManager.trackScreenAction(AnalyticsEventType.Tracking.Signing.SigningAborted())
    }

    private fun deviceTypeParams(type: DeviceType): Map<String, String> = when (type) {
        // Only the user-PIN and fingerprint device types add SigningIdentificationType; any other
        // type sends the event with no extra parameters.
        DeviceType.BOUNDDEVICE_USERPIN -> mapOf("SigningIdentificationType" to "pin5")
        DeviceType.BOUNDDEVICE_FINGERPRINT -> mapOf("SigningIdentificationType" to "touchid")
        else -> emptyMap()
    }

    /**
     * The visitor.bcnumber key is always sent, even when its value is empty.
     */
    private fun idealFlowParams(model: IdealFlowModel): Map<String, String> =
        mapOf(
            "visitor.bcnumber" to bcNumber(model)
        )

    // Empty when none of the flow's contracts matches the selected contract number
    private fun bcNumber(model: IdealFlowModel): String {
        // find returns the first matching contract, so later contracts with the same number are
        // ignored.
        val contract = model.contracts.find { it.contractNumber == model.flag.contractNumber }
        return contract?.let { it.closedTime.toString() } ?: ""
    }

    companion object
}
