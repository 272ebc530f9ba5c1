package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data

/**
 * Container object taking in the details of an authenticated client's tax number.
 *
 * @property countryCode the two-letter country code as specified in the ISO 3166-1 alpha-2 standard
 * @property countryName the full name for the country in the user's domicile country
 * @property taxNumber the tax number for the authenticated user
 * @property dataQualityIssue : the data quality issue entry associated to the entry
 */
data class NormalizedTaxEntry(
    val countryCode: String,
    val countryName: String,
    val taxNumber: String,
    val dataQualityIssue: DataQualityIssue?
)
