/*
 * Turns personal details validation messages into analytics screen actions and passes prepared
 * events through unchanged. handleMessage picks an error event by message subtype. Most branches
 * tag the event with the personal details page and the message code as the field parameter. The
 * three telephone subtypes share one event and differ only in the optional phone type. Both
 * methods report through the one injected Analytics instance, and the class keeps no state of its
 * own.
 */
package util.analytics3

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.withParameter
import com.calrinor.nl.mobile.payments.shared.analytics.withPage
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.extensions.exhaustive
import util.extensions.doNothing
import util.messages.PersonalDetailsMessage

class PersonalDetailsEventSinkImpl(
    private val analytics: Analytics
) : PersonalDetailsEventSink {

    override fun handleMessage(message: PersonalDetailsMessage) {
        // Message types other than the five listed here fall into else and are not tracked.
        when (message) {
            is PersonalDetailsMessage.PersonalDataMessage -> {
                // Unlike the other branches, this event carries no page or field parameter.
                analytics.trackScreenAction(AnalyticsEvents.PersonalDetailsTracking.ErrorEvents.PersonalDataErrorMessage())
            }

            is PersonalDetailsMessage.EmailMessage -> {
                val event = AnalyticsEvents.PersonalDetailsTracking.ErrorEvents.EmailErrorMessage()
                analytics.trackScreenAction(event.withPage("mba:personal_details").withParameter("field", message.code))
            }

            is PersonalDetailsMessage.TelephoneMessage.Generic -> {
                val event = AnalyticsEvents.PersonalDetailsTracking.ErrorEvents.TelephoneErrorMessage()
                analytics.trackScreenAction(event.withPage("mba:personal_details").withParameter("field", message.code))
            }

            is PersonalDetailsMessage.TelephoneMessage.Mobile -> {
                val event = AnalyticsEvents.PersonalDetailsTracking.ErrorEvents.TelephoneErrorMessage()
                // For example, a Mobile message with code c yields TelephoneErrorMessage with page
                // mba:personal_details, field c and phone_type mobile. Landline differs only in
                // phone_type, and Generic adds no phone_type at all.
                analytics.trackScreenAction(event.withPage("mba:personal_details").withParameter("field", message.code).withParameter("phone_type", "mobile"))
            }

            is PersonalDetailsMessage.TelephoneMessage.Landline -> {
                val event = AnalyticsEvents.PersonalDetailsTracking.ErrorEvents.TelephoneErrorMessage()
                analytics.trackScreenAction(event.withPage("mba:personal_details").withParameter("field", message.code).withParameter("phone_type", "landline"))
            }

            else -> doNothing()
        }.exhaustive
    }

    /**
     * Sends the caller's event as given, with no page or field parameters added.
     */
    override fun sendEvent(event: AnalyticsEvent) {
        analytics.trackScreenAction(event)
    }
}
