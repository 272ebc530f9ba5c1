package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data

/**
 * Container object taking in details about an authenticated client's phone numbers.
 *
 * @property countryCode the two-letter country code as specified in the ISO 3166-1 alpha-2 standard
 * @property internationalCallingCode the country's international telephony dialing prefix
 * @property number thesubscriber number
 * @property formattedValue the formatted value of phone number in the user's domicile country
 * @property dataQualityIssue : the data quality issue entry associated to the entry
 */
data class NormalizedPhoneEntry(
    val countryCode: String,
    val internationalCallingCode: String,
    val number: String,
    val formattedValue: String,
    val dataQualityIssue: DataQualityIssue?
)
