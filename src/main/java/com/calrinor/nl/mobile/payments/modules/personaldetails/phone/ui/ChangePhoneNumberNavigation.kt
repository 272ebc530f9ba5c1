/*
 * The result of a phone-number change is either opening the signing screen or no navigation.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui

import util.phonemodels.ChangePhoneNumbersSigningInfo

sealed class ChangePhoneNumberNavigation {
    /**
     * Carries the signing info the signing screen needs.
     */
    data class OpenSigningScreen(
        val signingInfo: ChangePhoneNumbersSigningInfo
    ) : ChangePhoneNumberNavigation()

    object NoNavigation : ChangePhoneNumberNavigation()
}
