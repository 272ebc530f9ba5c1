package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data

/**
 * Container object taking in details of an authenticated user's personal data.
 *
 * @property surname the authenticated user's last name / surname visible in the Customer Details > Official Data section of the branch from which the ongoing session is established
 * @property initials the authenticated user's initials visible in the Customer Details > Official Data section of the branch from which the ongoing session is established
 * @property firstName the authenticated user's first name visible in the Customer Details > Official Data section of the branch from which the ongoing session is established
 * @property dateOfBirth the authenticated user's date of birth visible in the Customer Details > Official Data section of the branch from which the ongoing session is established
 */
data class NormalizedPersonalData(
    val surname: String,
    val initials: String,
    val firstName: String,
    val dateOfBirth: String
) {

    /**
     * Returns whether there is any data field that is empty.
     *
     * @return whether there is any data field that is empty
     */
    fun hasBlankField(): Boolean {
        // Only zero-length strings count, so a field holding just spaces is not treated as blank.
        // One empty field is enough: initials "" with the rest filled gives true.
        return surname.isEmpty() || initials.isEmpty() || firstName.isEmpty() || dateOfBirth.isEmpty()
    }
}
