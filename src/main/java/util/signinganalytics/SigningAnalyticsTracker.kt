package util.signinganalytics

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningItem
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.withParameters
import com.calrinor.nl.mobile.payments.shared.analytics.withParameter
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningChallenge
import com.eldevex.framework.error.exception.ServerDataException
import util.devicetype.DeviceTypeMapper
import util.signing2.SigningFlowHeader

/**
 * Builds and tracks the analytics events of the signing flow.
 *
 * This tracker sends data to Tealium only.
 */
class SigningAnalyticsTracker(private val analytics: Analytics) {

    // method to append signing item type (basic information)
    fun withSignItemType(event: AnalyticsEvent, type: String?): AnalyticsEvent {
        return applySignItemType(event, type)
    }

    // method to append signing item type and the signing method together (basic information)
    fun withSignItemAndMethod(event: AnalyticsEvent,
                              type: String?, signingMethod: String?): AnalyticsEvent {

        // The item type is applied before the signing method. Either may be null (see the two
        // helpers).
        return withSigningMethod(applySignItemType(event, type), signingMethod)
    }

    // method to append signing method (a authentication method from device type) to the analytics event (basic information)
    fun withSigningMethod(event: AnalyticsEvent,
                          signingMethod: String?): AnalyticsEvent {

        // A null method is sent as an empty string, so the signing_method attribute is always
        // present. A null item type, by contrast, is left out.
        return event.withParameter(SIGNING_METHOD, signingMethod ?: "")
    }

    // append the signing item type to the analytics event
    fun applySignItemType(event: AnalyticsEvent, type: String?): AnalyticsEvent {
        // A null type returns the event unchanged instead of adding an empty attribute.
        return if (type != null) {
            event.withParameter(SIGN_ITEM_TYPE, type)
        } else {
            event
        }
    }

    // dispatch and fire the Action event
    fun trackTealiumActionEvent(event: AnalyticsEvent?) {
        // A null event is skipped without tracking, so the nullable result of withErrorAnalytics
        // can be passed in directly.
        event?.let {
            analytics.trackScreenAction(it)
        }
    }

    // dispatch and fire the view event
    fun trackTealiumViewEvent(event: AnalyticsEvent?) {
        event?.let {
            analytics.trackScreenView(it)
        }
    }

    // invoke the function once per entry of the signing request, or once when there are no entries
    fun invokeForSignItems(signingBasket: SigningItem?, base: AnalyticsEvent?,
                           function: (AnalyticsEvent?) -> Unit) {
        // An empty entries list calls the function zero times. forEach returns Unit, not null, so
        // the elvis branch runs only when entries itself is null. Each call gets the same base
        // event, because the entry is not used.
        when (signingBasket) {
            null -> function(base)
            else -> signingBasket.entries?.forEach {
                function(base)
            } ?: function(base)
        }
    }

    fun trackSigningBasket(signingFlowHeader: SigningFlowHeader?, signChallenge: SigningChallenge?,
                           deviceType: DeviceType?) {
        val actionCallback = signingFlowHeader?.tertiaryCallback?.screen
        val signingBasket = signChallenge?.signingBasket

        // All three are required before per-item events are sent; otherwise a single event without
        // item type is tracked. actionCallback is only checked here and does not go into the
        // event.
        if (signingFlowHeader != null && actionCallback != null && signingBasket != null) {

            // use this when list of signing types are available in the signingBasket
            if (signingBasket.signItemList != null && signingBasket.signItemList.isNotEmpty()) {
                // Sends one successful-signing event per item, each with that item's type and the
                // same device-derived method.
                signingBasket.signItemList.forEach {
                    // track and send data once per signing item in the signing basket
                    trackTealiumActionEvent(withSigningMethod(applySignItemType(AnalyticsEvents.SigningEvents
                            .SigningActionEvents.SuccessfulSigningAction(),
                            it.signItem.type),
                            DeviceTypeMapper.map(deviceType)))
                }
            } else { // when list of signing types are not available in the signingBasket, then...
                // A basket with a null or empty item list still sends exactly one event, without
                // sign_item_type.
                trackTealiumActionEvent(withSigningMethod(applySignItemType(AnalyticsEvents.SigningEvents
                        .SigningActionEvents.SuccessfulSigningAction(),
                        null),
                        DeviceTypeMapper.map(deviceType)))
            }
        } else {
            trackTealiumActionEvent(withSigningMethod(applySignItemType(AnalyticsEvents.SigningEvents
                    .SigningActionEvents.SuccessfulSigningAction(),
                    null),
                    DeviceTypeMapper.map(deviceType)))
        }
    }

    /**
     * Tracks the secondary callback's screen as an action, once per request entry. A null header
     * tracks nothing.
     */
    fun trackPrimaryActions(signHeader: SigningFlowHeader?) {
        if (signHeader != null) {
            val signingItem = signHeader.signingRequest
            val secondaryCallback = signHeader.secondaryCallback?.screen

            invokeForSignItems(signingItem, secondaryCallback) {
                trackTealiumActionEvent(it)
            }
        }
    }

    /**
     * Tracks the primary callback's screen as an action, once per request entry. A null header
     * tracks nothing.
     */
    fun trackSecondaryActions(signingHeader: SigningFlowHeader?) {
        if (signingHeader != null) {
            val signingRequest = signingHeader.signingRequest
            val primaryAction = signingHeader.primaryCallback?.screen

            invokeForSignItems(signingRequest, primaryAction) {
                trackTealiumActionEvent(it)
            }
        }
    }

    /**
     * Tracks the tertiary action's screen as a view, once per request entry. A null header tracks
     * nothing.
     */
    fun trackViewEvents(signingHeader: SigningFlowHeader?) {
        if (signingHeader != null) {
            val signingRequest = signingHeader.signingRequest
            val primaryView = signingHeader.tertiaryAction?.screen

            invokeForSignItems(signingRequest, primaryView) {
                trackTealiumViewEvent(it)
            }
        }
    }

    fun withErrorAnalytics(event: AnalyticsEvent, type: DeviceType?, t: ServerDataException?):
            AnalyticsEvent? {

        // Only BOUNDDEVICE_USERPIN produces an event. Any other or null type returns null, which
        // the track methods ignore.
        if (type == DeviceType.BOUNDDEVICE_USERPIN) {
            val message = t?.serverError?.message

            // A null exception or server message passes null to withError, not a prefixed string.
            return event.withParameter("error", message.prefixError())
                    .withParameters(mapOf(SIGNING_METHOD to DeviceTypeMapper.map(type)))
        } else {
            return null
        }
    }

    /**
     * Example: "timeout" becomes "error_timeout"; null stays null.
     */
    private fun String?.prefixError(): String? {
        return this?.let {
            "error_$this"
        } // else return null
    }

    companion object {
        private const val SIGNING_METHOD = "signing_method"
        private const val SIGN_ITEM_TYPE = "sign_item_type"
    }
}
