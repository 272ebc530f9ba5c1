/*
 * Zip code verdicts, chosen by the view model in the priority order Incomplete, TooLong, Invalid,
 * Valid.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enteraddress

sealed class ZipCodeValidation {
    object Incomplete : ZipCodeValidation()
    object TooLong : ZipCodeValidation()
    object Invalid : ZipCodeValidation()
    object Valid : ZipCodeValidation()
}
