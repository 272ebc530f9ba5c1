package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data

/**
 * Container object taking in details about an authenticated client's email addresses.
 *
 * @property emailAddress the email address of the authenticated user
 */
data class NormalizedEmailData(
    val emailAddress: NormalizedEmailEntry?
) {

    /**
     * Returns whether the [emailAddress] is present.
     *
     * @return whether the [emailAddress] is present
     */
    fun hasEmailAddress(): Boolean {
        // A null entry and an empty value both count as missing, but a whitespace-only value
        // counts as present.
        return emailAddress?.value.isNullOrEmpty().not()
    }
}
