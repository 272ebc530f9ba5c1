package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data

/**
 * Container object taking in details about an authenticated client's addresses.
 *
 * @property formattedValue the formatted value of address in the user's domicile country
 * @property dataQualityIssue the data quality issue entry associated to the official and postal address
 */
data class NormalizedAddressEntry(
    val formattedValue: String,
    val dataQualityIssue: DataQualityIssue?
)
