/*
 * Tracking contract for the telephone screen: page views, validation errors that may be null, and
 * confirmation.
 */
package util.phonetracking

import util.messages.PersonalDetailsMessage.TelephoneMessage

@Suppress("kotlin:S100")
interface PhoneNumberAnalytics {
    fun trackPhoneNumberPageView()

    fun trackPhoneNumberError(phoneNumberError: TelephoneMessage?)

    fun trackPhoneNumberConfirmed()
}
