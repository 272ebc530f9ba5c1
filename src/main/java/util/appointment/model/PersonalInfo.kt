/*
 * Country, phone and email details that getPersonalData returns.
 */
package util.appointment.model

data class PersonalInfo(
    val countryCode: String,
    val countryName: String,
    val phoneCode: String,
    val phoneNumber: String,
    val email: String
)
