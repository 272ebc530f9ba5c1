package util.phonetracking

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.withCategory
import com.calrinor.nl.mobile.payments.shared.analytics.withErrorCode
import com.calrinor.nl.mobile.payments.shared.analytics.withPhoneType
import util.extensions.doNothing
import util.personaldetails.PhoneError

class PhoneNumberAnalyticsImpl(
    private val analytics: Analytics
) : PhoneNumberAnalytics {

    override fun trackPhoneNumberPageView() {
        // A screen view, so it goes through trackScreen rather than track.
        analytics.trackScreen(AnalyticsEvents.PersonalDetailsTracking.ViewEvents.TelephoneNumberScreenView())
    }

    override fun trackPhoneNumberError(phoneNumberError: PhoneError) {
        // Every tracked error sends the same event and category with the error's code. Only Mobile
        // and Landline add a phone type. Any other PhoneError sends nothing.
        when (phoneNumberError) {
            is PhoneError.Type.Invalid -> {
                // No phone type is attached, so this event cannot be split by mobile or landline.
                analytics.track(
                    withErrorCode(
                        withCategory(
                            AnalyticsEvents.PersonalDetailsTracking.ErrorEvents.TelephoneErrorMessage(),
                            "mba:telephone_number"
                        ),
                        phoneNumberError.code()
                    )
                )
            }
            is PhoneError.Type.Mobile -> {
                // This is the same payload as Invalid with phone type "mobile" added last.
                analytics.track(
                    withPhoneType(
                        withErrorCode(
                            withCategory(
                                AnalyticsEvents.PersonalDetailsTracking.ErrorEvents.TelephoneErrorMessage(),
                                "mba:telephone_number"
                            ),
                            phoneNumberError.code()
                        ),
                        "mobile"
                    )
                )
            }
            is PhoneError.Type.Landline -> {
                // This is the same payload as Invalid with phone type "landline" added last.
                analytics.track(
                    withPhoneType(
                        withErrorCode(
                            withCategory(
                                AnalyticsEvents.PersonalDetailsTracking.ErrorEvents.TelephoneErrorMessage(),
                                "mba:telephone_number"
                            ),
                            phoneNumberError.code()
                        ),
                        "landline"
                    )
                )
            }
            else -> doNothing()
        }
    }

    override fun trackPhoneNumberConfirmed() {
        // Sent only on confirmation. Errors are reported separately through trackPhoneNumberError.
        analytics.track(AnalyticsEvents.PersonalDetailsTracking.SaveEvents.SaveTelephone())
    }
}
