/*
 * Two screen states for a scanned identity check, each carrying a display name and a birth date:
 * the normal data view or the date-error view.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification

sealed class ValidateScanInfoState {

    data class ShowUserData(
        val officialName: String,
        val dateOfBirth: String
    ) : ValidateScanInfoState()

    data class ShowDateError(
        val officialName: String,
        val dateOfBirth: String
    ) : ValidateScanInfoState()
}
