package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data

/**
 * Container object taking in details about an authenticated user's phone numbers.
 *
 * @property mobile the mobile numbers of the authenticated user
 * @property landLine the land line numbers of the authenticated user
 */
data class NormalizedPhoneNumbersData(
    val mobile: NormalizedPhoneEntry?,
    val landLine: NormalizedPhoneEntry?
) {

    /**
     * Returns whether the [mobile] phone is present.
     *
     * @return whether the [mobile] phone is present
     */
    fun hasMobile(): Boolean {
        // Presence depends only on formattedValue, so an entry with a number but an empty
        // formattedValue counts as absent.
        return mobile?.formattedValue.isNullOrEmpty().not()
    }

    /**
     * Returns whether the [landLine] phone is present.
     *
     * @return whether the [landLine] phone is present
     */
    fun hasLandLine(): Boolean {
        // Same rule as for mobile: a null entry or empty formattedValue means absent.
        return landLine?.formattedValue.isNullOrEmpty().not()
    }
}
