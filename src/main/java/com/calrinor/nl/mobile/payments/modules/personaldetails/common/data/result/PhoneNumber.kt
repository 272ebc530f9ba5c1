/*
 * Models one phone number entry from a JSON response, along with its validation result, and lets
 * it be passed inside Android Parcels. Moshi maps the JSON fields by their @Json names.
 * writeToParcel and PhoneNumberCreator.createFromParcel must handle the fields in the same order,
 * from country through phoneNumberType, so adding or reordering a field means changing both.
 * validationReasonCode exposes the reason key only for entries marked invalid.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class PhoneNumber(
    @Json(name = "country") val country: Country? = null,
    @Json(name = "internationalCallingCode") val internationalCallingCode: Int? = null,
    @Json(name = "phoneNumber") val phoneNumber: String? = null,
    @Json(name = "formattedPhoneNumber") val formattedPhoneNumber: String? = null,
    @Json(name = "isValid") val isValid: Boolean?,
    @Json(name = "reason") val reason: Reason? = null,
    @Json(name = "phoneNumberType") val phoneNumberType: PhoneNumberType? = null

): Parcelable, ValidationReasonCodeProvider {

    /**
     * Yields reason.messageKey only when isValid is exactly false; for true or null it yields
     * null. For example, isValid=false with reason key "k" gives "k", and isValid=null gives null.
     */
    override val validationReasonCode: String?
        get() = if (isValid == false) reason?.messageKey else null

    /**
     * Writes a 1 or 0 flag int before every nullable non-string field. The two strings are written
     * without a flag because writeString already records null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (country != null) {
            parcel.writeInt(1)
            country.writeToParcel(parcel, 0)
        } else { parcel.writeInt(0) }
        if (internationalCallingCode != null ) {
            parcel.writeInt(1)
            parcel.writeInt(internationalCallingCode)
        } else { parcel.writeInt(0) }
        parcel.writeString(phoneNumber)
        parcel.writeString(formattedPhoneNumber)
        if (isValid != null) {
            parcel.writeInt(1)
            // The Boolean is stored as 1 or 0 and read back as != 0.
            parcel.writeInt(if (isValid) 1 else 0)
        } else { parcel.writeInt(0) }
        if (reason != null) {
            parcel.writeInt(1)
            reason.writeToParcel(parcel, 0)
        } else { parcel.writeInt(0) }
        if (phoneNumberType != null) {
            parcel.writeInt(1)
            // Stores the constant name, which createFromParcel turns back into the enum with
            // valueOf.
            parcel.writeString(phoneNumberType.name)
        } else { parcel.writeInt(0) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneNumber> = PhoneNumberCreator()
    }

    /**
     * Rebuilds a PhoneNumber by reading values in the exact order writeToParcel wrote them. A
     * single mismatch shifts every later read.
     */
    class PhoneNumberCreator : Parcelable.Creator<PhoneNumber> {
        // Each nullable value is preceded by a presence flag (non-zero when present)
        override fun createFromParcel(parcel: Parcel) =
            PhoneNumber(
                parcel.readInt().let { isNotNull ->
                    if (isNotNull != 0 ) {
                        Country(parcel.readString())
                    } else null
                },
                parcel.readInt().let { isNotNull ->
                    if (isNotNull != 0) {
                        parcel.readInt()
                    } else null
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { isNotNull ->
                    if (isNotNull != 0 ) {
                        parcel.readInt() != 0
                    } else null
                },
                parcel.readInt().let { isNotNull ->
                    if (isNotNull != 0 ) {
                        Reason.CREATOR.createFromParcel(parcel)
                    } else null
                },
                parcel.readInt().let { isNotNull ->
                    if (isNotNull != 0 ) {
                        // The !! asserts that the name string is present when the flag is set, and
                        // valueOf throws for a name that matches no constant.
                        PhoneNumberType.valueOf(parcel.readString()!!)
                    } else null
                }
            )

        override fun newArray(size: Int) = arrayOfNulls<PhoneNumber>(size)

    }
}
