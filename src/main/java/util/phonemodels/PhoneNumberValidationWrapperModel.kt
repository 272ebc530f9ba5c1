/*
 * Groups the mobile and landline PhoneNumber details together with a bcNumber string.
 */
package util.phonemodels

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneNumber

data class PhoneNumberValidationWrapperModel(
    val mobileNumberDetails: PhoneNumber,
    val landLineNumberDetails: PhoneNumber,
    val bcNumber: String
)
