/*
 * Phone number with a flag. getDisplayPhoneNumber gives "flag code", such as "X +31", or only
 * "+31" when the flag is blank, and never includes phoneNumber.
 */
package util.phonemodels

data class FlagPhoneNumberModel(
    val flag: String,
    val countryCode: String,
    val internationalCallingCode: String,
    val phoneNumber: String,
) {

    fun getDisplayPhoneNumber() =
        flag.ifBlank { null }?.let { "$it $internationalCallingCode" }
            ?: internationalCallingCode
}
