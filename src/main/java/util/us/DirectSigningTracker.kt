package util.us

import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data.DirectSigningError
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

/**
 * Tracks Direct Action signing analytics events.
 *
 * Each tracker method accepts a nullable [String] signing item type and adds the
 * custom dimension `sign_item_type`. The value defaults to an empty string when no item type is available.
 */
@Suppress("TooManyFunctions")
class DirectSigningTracker(private val analytics: Analytics) {

    // region Signing flow
    /** Tracks the start of the signing flow. */
    fun trackSigningStart(signingItemType: String?) {
        // Unlike the other tracker methods, the start event goes through track rather than send.
        analytics.trackScreenView(AnalyticsEventFactory.create(AnalyticsEvents.DirectSigning.Status.Started(), SignItemTypeDimension, signingItemType ?: ""))
    }

    /** Sends the sign item page event for the given page. */
    fun trackPageSignItem(signingItemType: String?, pageTitle: String) {
        // Reuses buildPageEvent so the sent page event matches the one the builder returns.
        analytics.trackScreenAction(buildPageEvent(signingItemType, pageTitle))
    }

    /** Sends the confirm event. */
    fun trackSigningConfirm(signingItemType: String?) {
        analytics.trackScreenAction(AnalyticsEventFactory.create(AnalyticsEvents.DirectSigning.Flow.Confirm(), SignItemTypeDimension, signingItemType ?: ""))
    }

    /** Sends the cancel event. */
    fun trackSigningCancel(signingItemType: String?) {
        analytics.trackScreenAction(AnalyticsEventFactory.create(AnalyticsEvents.SigningEvents.SigningActionEvents.CancelSigningAction(), SignItemTypeDimension, signingItemType ?: ""))
    }

    /** Sends the reject event. */
    fun trackSigningReject(signingItemType: String?) {
        analytics.trackScreenAction(AnalyticsEventFactory.create(AnalyticsEvents.DirectSigning.Flow.Reject(), SignItemTypeDimension, signingItemType ?: ""))
    }

    /** Sends the success event. */
    fun trackSigningSuccess(signingItemType: String?) {
        analytics.trackScreenAction(AnalyticsEventFactory.create(AnalyticsEvents.SigningEvents.SigningActionEvents.SuccessfulSigningAction(), SignItemTypeDimension, signingItemType ?: ""))
    }
    // endregion

    // region Errors

    /**
     * Sends the matching error event when a signing error occurs.
     *
     * @param errorType Domain error type (e.g., [DirectSigningError.ItemError.ItemNotFoundError]).
     * @param signingItemType Signing item type, or null.
     */
    fun trackSigningError(errorType: DirectSigningError, signingItemType: String?) {
        // Only the two item errors map to an event; every other DirectSigningError yields null, so
        // those failures are never reported.
        val errorEvent: AnalyticsEvent? = when (errorType) {
            is DirectSigningError.ItemError.ItemNotFoundError ->
                AnalyticsEvents.SigningEvents.SigningViewEvents.ErrorSignItemNotAvailableView()
            is DirectSigningError.ItemError.ItemNotSupportedError ->
                AnalyticsEvents.SigningEvents.SigningViewEvents.ErrorSignItemNotSupportedView()

            // Other error types have no analytics event.
            else -> null
        }
        // Nothing is sent for an unmapped error, and the item type dimension is attached only when
        // an event exists.
        errorEvent?.let { analytics.trackScreenAction(AnalyticsEventFactory.create(it, SignItemTypeDimension, signingItemType ?: "")) }
    }
    // endregion

    // region Event builders

    /** Builds the sign item page event with the custom dimension attached. */
    fun buildPageEvent(signingItemType: String?, pageTitle: String): AnalyticsEvent {
        val page = AnalyticsEvents.SigningEvents.SigningViewEvents.SignItemOverviewView()
        val pageWithTitle = AnalyticsEventFactory.withPage(page, pageTitle)
        // The dimension is applied to the titled event rather than the bare page, so the result
        // carries both the page title and the item type.
        return AnalyticsEventFactory.create(pageWithTitle, SignItemTypeDimension, signingItemType ?: "")
    }

    /**
     * Returns [event] with the [SignItemTypeDimension] custom attribute set to [signingItemType].
     * Passes null as empty string when no signing item type is available.
     */
    fun withSignItemType(event: AnalyticsEvent, signingItemType: String?): AnalyticsEvent {
        // A null item type becomes an empty string, so the dimension is always set, matching the
        // rule every tracker method follows.
        return AnalyticsEventFactory.create(event, SignItemTypeDimension, signingItemType ?: "")
    }

    // endregion

    companion object {
        /** Custom dimension name. */
        private const val SignItemTypeDimension = "sign_item_type"
    }
}
