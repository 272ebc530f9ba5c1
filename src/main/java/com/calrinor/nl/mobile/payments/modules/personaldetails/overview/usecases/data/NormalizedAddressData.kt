package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data

/**
 * Container object taking in details about an authenticated client's addresses.
 *
 * @property official the address connected to the authenticated user that is visible in the Official Data section of the branch from which the ongoing session is established
 * @property postal the address connected to the authenticated user that is visible in the Postal Data section of the branch from which the ongoing session is established
 */
data class NormalizedAddressData(
    val official: NormalizedAddressEntry?,
    val postal: NormalizedAddressEntry?
) {

    /**
     * Returns whether the [official] addresss is present.
     *
     * @return whether the [official] addresss is present
     */
    fun hasOfficial(): Boolean {
        // A null entry and an empty formattedValue are both treated as no address.
        return official?.formattedValue.isNullOrEmpty().not()
    }

    /**
     * Returns whether the [postal] addresss is present.
     *
     * @return whether the [postal] addresss is present
     */
    fun hasPostal(): Boolean {
        return postal?.formattedValue.isNullOrEmpty().not()
    }

    /**
     * Returns whether there is no address or a data quality issue is present.
     *
     * @return whether there is no address or a data quality issue is present
     */
    fun hasDataQualityIssue(): Boolean {
        // True when neither address is present, or when either entry carries a data quality issue,
        // even one whose formattedValue is empty. Example: official "Main St 1" with no issue and
        // postal null gives false.
        return (hasOfficial() || hasPostal()).not() || official?.dataQualityIssue != null || postal?.dataQualityIssue != null
    }
}
