package util.phonetracking

import util.personaldetails.PhoneError

@Suppress("kotlin:S100")
interface PhoneNumberAnalytics {
    fun trackPhoneNumberPageView()

    fun trackPhoneNumberError(phoneNumberError: PhoneError)

    fun trackPhoneNumberConfirmed()
}
