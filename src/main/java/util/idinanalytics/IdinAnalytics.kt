/*
 * Turns steps of the iDIN flow into screen views and screen actions on the injected Analytics.
 * Most methods send one fixed event. The request and result methods choose their event from the
 * request type, the attribute method chooses from the first attribute, and the signing method adds
 * parameters. A null IdinData sends nothing. The only state held is the Analytics reference, so
 * calls can come in any order.
 */
package util.idinanalytics

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData.IdinRequestType
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet.IdinAttributeSetType
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.idinattr.IdinAttribute

class IdinAnalytics(
    private val tealiumManager: Analytics,
) {

    /**
     * The SigningType action is always sent; a null or unmapped device type only leaves the
     * parameter map empty.
     */
    fun trackSigningType(type: DeviceType?) {
        tealiumManager.trackScreenAction(
            AnalyticsEventFactory.create(
                AnalyticsEvents.Idin.Action.SigningType(),
                signingTypeParams(type)
            )
        )
    }

    /**
     * With non-null data, the view follows the request type, e.g. AgeCheck tracks
     * IdinLoginAgeCheckView.
     */
    fun trackIdinRequest(data: IdinData?) {
        data?.let { tealiumManager.trackScreenView(data.screenForRequest()) }
    }

    fun trackIdentificationStart() {
        tealiumManager.trackScreenAction(
            AnalyticsEvents.Idin.Action.IdentificationStart()
        )
    }

    fun trackOnboardingStep() {
        tealiumManager.trackScreenView(AnalyticsEvents.Idin.Screen.OnboardingStep())
    }

    /**
     * This event comes from the IdinEvents group, as the request-type events do, not from the
     * Idin.Action group used by the other actions here.
     */
    fun trackCancellation() {
        tealiumManager.trackScreenAction(
            AnalyticsEvents.IdinEvents.IdinActions.IdinCancelEvent()
        )
    }

    fun trackRetry() {
        tealiumManager.trackScreenAction(
            AnalyticsEvents.Idin.Action.Retry()
        )
    }

    fun trackTimeout() {
        tealiumManager.trackScreenAction(
            AnalyticsEvents.Idin.Action.Timeout()
        )
    }

    fun trackAbort() {
        tealiumManager.trackScreenView(AnalyticsEvents.Idin.Screen.Abort())
    }

    /**
     * Uses the same null rule and request-type switch as trackIdinRequest but sends the accept
     * action, e.g. DocumentSigning tracks IdinAcceptDocumentSignEvent.
     */
    fun trackIdinResult(data: IdinData?) {
        data?.let { tealiumManager.trackScreenAction(data.actionForRequest()) }
    }

    fun trackSuccess() {
        tealiumManager.trackScreenAction(
            AnalyticsEvents.Idin.Action.Success()
        )
    }

    fun trackFailure() {
        tealiumManager.trackScreenAction(
            AnalyticsEvents.Idin.Action.Failure()
        )
    }

    /**
     * A screen view is always sent; a null or empty list falls back to the email selection view.
     */
    fun trackAttributes(attributes: List<IdinAttribute>?) {
        tealiumManager.trackScreenView(
            attributeScreen(attributes)
        )
    }

    fun trackConsent() {
        tealiumManager.trackScreenAction(
            AnalyticsEvents.Idin.Action.Consent()
        )
    }

    fun trackReturn() {
        tealiumManager.trackScreenAction(
            AnalyticsEvents.Idin.Action.Return()
        )
    }

    /**
     * Any request type other than the three named here falls through to the login view.
     */
    private fun IdinData.screenForRequest(): AnalyticsEvent {
        return when (this.requestType) {
            IdinRequestType.Identification -> AnalyticsEvents.IdinEvents.IdinViews.IdinLoginIdentificationView()
            IdinRequestType.AgeCheck -> AnalyticsEvents.IdinEvents.IdinViews.IdinLoginAgeCheckView()
            IdinRequestType.DocumentSigning -> AnalyticsEvents.IdinEvents.IdinViews.IdinLoginDocumentSignView()
            else -> AnalyticsEvents.IdinEvents.IdinViews.IdinLoginLoginView()
        }
    }

    /**
     * The else branch sends the login accept event, in the same way as the view fallback in
     * screenForRequest.
     */
    private fun IdinData.actionForRequest(): AnalyticsEvent {
        return when (this.requestType) {
            IdinRequestType.Identification -> AnalyticsEvents.IdinEvents.IdinActions.IdinAcceptIdentifyEvent()
            IdinRequestType.AgeCheck -> AnalyticsEvents.IdinEvents.IdinActions.IdinAcceptAgeCheckEvent()
            IdinRequestType.DocumentSigning -> AnalyticsEvents.IdinEvents.IdinActions.IdinAcceptDocumentSignEvent()
            else -> AnalyticsEvents.IdinEvents.IdinActions.IdinAcceptLoginEvent()
        }
    }

    /**
     * BOUNDDEVICE_USERPIN gives "pin5" and BOUNDDEVICE_FINGERPRINT gives "touchid" under the key
     * SigningIdentificationType; every other value and null give an empty map.
     */
    private fun signingTypeParams(type: DeviceType?): Map<String, String> =
        type?.let {
            when (it) {
                DeviceType.BOUNDDEVICE_USERPIN -> {
                    mapOf("SigningIdentificationType" to "pin5")
                }
                DeviceType.BOUNDDEVICE_FINGERPRINT -> {
                    mapOf("SigningIdentificationType" to "touchid")
                }
                else -> emptyMap()
            }
        } ?: run {
            emptyMap()
        }

    // Only the first attribute decides which screen is tracked
    private fun attributeScreen(attributes: List<IdinAttribute>?): AnalyticsEvent {
        // The safe-call chain gives null for a null list, an empty list or a missing
        // domainAttribute, and null goes to else, so only TELEPHONE selects the telephone view.
        return when (attributes?.firstOrNull()?.domainAttribute?.idinAttributeSetType) {
            IdinAttributeSetType.TELEPHONE -> {
                AnalyticsEvents.IdinEvents.IdinViews.IdinSelectTelephoneView()
            }
            else -> AnalyticsEvents.IdinEvents.IdinViews.IdinSelectEmailView()
        }
    }

    companion object
}
