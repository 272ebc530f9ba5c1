/*
 * Sends telephone screen analytics through the injected Analytics. A page view sends a screen
 * view, while errors and the save confirmation send screen actions. Error events are built by
 * layering AnalyticsEventFactory calls on a TelephoneErrorMessage event tagged with the
 * mba:telephone_number page.
 */
package util.phonetracking

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.extensions.doNothing
import util.messages.PersonalDetailsMessage.TelephoneMessage

class PhoneNumberAnalyticsImpl(
    private val analytics: Analytics
) : PhoneNumberAnalytics {

    override fun trackPhoneNumberPageView() {
        // Page views go through trackScreenView, while every other method here uses
        // trackScreenAction.
        analytics.trackScreenView(AnalyticsEvents.PersonalDetailsTracking.ViewEvents.TelephoneNumberScreenView())
    }

    override fun trackPhoneNumberError(phoneNumberError: TelephoneMessage?) {
        // Every tracked error sends the same event and category with the error's code. Only Mobile
        // and Landline add a phone type. Null sends nothing.
        when (phoneNumberError) {
            is TelephoneMessage.Generic -> {
                // Generic errors stop after the error_code layer, so they carry no phone_type.
                analytics.trackScreenAction(
                    AnalyticsEventFactory.create(
                        AnalyticsEventFactory.withPage(
                            AnalyticsEvents.PersonalDetailsTracking.ErrorEvents.TelephoneErrorMessage(),
                            "mba:telephone_number"
                        ),
                        "error_code", phoneNumberError.code
                    )
                )
            }
            is TelephoneMessage.Mobile -> {
                // The inner create adds error_code to the paged event, and the outer create adds
                // phone_type on top. A Mobile error therefore carries the page, error_code and
                // phone_type "mobile".
                analytics.trackScreenAction(
                    AnalyticsEventFactory.create(
                        AnalyticsEventFactory.create(
                            AnalyticsEventFactory.withPage(
                                AnalyticsEvents.PersonalDetailsTracking.ErrorEvents.TelephoneErrorMessage(),
                                "mba:telephone_number"
                            ),
                            "error_code", phoneNumberError.code
                        ),
                        "phone_type", "mobile"
                    )
                )
            }
            is TelephoneMessage.Landline -> {
                // Same layering as the Mobile branch, differing only in the phone_type value
                // "landline".
                analytics.trackScreenAction(
                    AnalyticsEventFactory.create(
                        AnalyticsEventFactory.create(
                            AnalyticsEventFactory.withPage(
                                AnalyticsEvents.PersonalDetailsTracking.ErrorEvents.TelephoneErrorMessage(),
                                "mba:telephone_number"
                            ),
                            "error_code", phoneNumberError.code
                        ),
                        "phone_type", "landline"
                    )
                )
            }
            else -> doNothing()
        }
    }

    override fun trackPhoneNumberConfirmed() {
        // Confirmation sends the SaveTelephone event as an action, with no page or error
        // attributes added.
        analytics.trackScreenAction(AnalyticsEvents.PersonalDetailsTracking.SaveEvents.SaveTelephone())
    }
}
