package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data

/**
 * Container object taking in the authenticated user's tax details.
 *
 * @property entries the list of tax details
 * @property placeOfBirth the authenticated user's place of birth in the user's domicile country
 */
data class NormalizedTaxData(
    val entries: List<NormalizedTaxEntry>,
    val placeOfBirth: String
) {

    /**
     * Returns whether there are no entries or a data quality issue is present.
     *
     * @return whether there are no entries or a data quality issue is present
     */
    fun hasDataQualityIssue(): Boolean {
        // An empty list also counts as an issue. Among several entries, a single flagged one is
        // enough to return true.
        return entries.isEmpty() || entries.any { it.dataQualityIssue != null }
    }
}
