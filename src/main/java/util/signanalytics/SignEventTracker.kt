/*
 * Reports signing-confirmation analytics: each step method pairs a fixed AnalyticsEvents signing
 * event with the given sign item types, and the two log helpers send one event per item, tagged
 * under sign_item_type, or the bare event when the list is null or empty. Step one goes out as a
 * screen view, while steps two to four go out as screen actions.
 */
package util.signanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class SignEventTracker(private val analytics: Analytics) {

    /**
     * Only step one defaults signItems to null, so it can be called without arguments.
     */
    fun trackStepOne(signItems: List<String>? = null) {
        logSignItemEvent(
                signItems,
                AnalyticsEvents.SigningEvents.SigningViewEvents.MobileConfirmationSummaryView()
        )
    }

    fun trackStepTwo(signItems: List<String>?) {
        logSignItemEventDeferred(
                signItems,
                AnalyticsEvents.SigningEvents.SigningActionEvents.MobileConfirmationSummaryNextAction()
        )
    }

    fun trackStepThree(signItems: List<String>?) {
        logSignItemEventDeferred(
                signItems,
                AnalyticsEvents.SigningEvents.SigningActionEvents.MobileConfirmationSummaryCancelNoAction()
        )
    }

    fun trackStepFour(signItems: List<String>?) {
        logSignItemEventDeferred(
                signItems,
                AnalyticsEvents.SigningEvents.SigningActionEvents.MobileConfirmationSummaryCancelYesAction()
        )
    }

    fun logSignItemEvent(signItems: List<String>?, event: AnalyticsEvent) {
        // For example, two items send two screen views, each carrying one item; a null or empty
        // list sends one untagged view.
        if (!signItems.isNullOrEmpty()) {
            signItems.forEach {
                analytics.trackScreenView(AnalyticsEventFactory.create(event, "sign_item_type", it))
            }
        } else {
            analytics.trackScreenView(event)
        }
    }

    fun logSignItemEventDeferred(signItems: List<String>?, event: AnalyticsEvent) {
        if (!signItems.isNullOrEmpty()) {
            signItems.forEach {
                analytics.trackScreenAction(AnalyticsEventFactory.create(event, "sign_item_type", it))
            }
        } else {
            analytics.trackScreenAction(event)
        }
    }

    companion object
}
