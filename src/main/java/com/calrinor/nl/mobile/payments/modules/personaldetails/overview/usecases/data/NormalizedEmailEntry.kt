package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data

/**
 * Container object bundling the details of a single email address for use in the UI.
 *
 * @property value the exact value of the email address of the authenticated user
 * @property dataQualityIssue the data quality issue entry associated to the entry
 */
data class NormalizedEmailEntry(
    val value: String,
    val dataQualityIssue: DataQualityIssue?
)
