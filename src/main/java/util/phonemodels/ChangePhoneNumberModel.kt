/*
 * Parcelable value for a changed phone number. fullPhoneNumber joins the calling code and the
 * number with no separator, so "+31" and "612345678" give "+31612345678".
 */
package util.phonemodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChangePhoneNumberModel(
    val countryCode: String,
    val internationalCallingCode: String,
    val phoneNumber: String
) : Parcelable {
    val fullPhoneNumber: String = "$internationalCallingCode$phoneNumber"
}
