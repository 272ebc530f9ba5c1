/*
 * Wraps an optional phone country code so it can travel in a Parcel, written and read back as one
 * nullable string.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax

import android.os.Parcel
import android.os.Parcelable

class PhoneCountryCode(val phoneCountryCode: String? = null) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phoneCountryCode)
    }

    companion object CREATOR : Parcelable.Creator<PhoneCountryCode> {
        override fun createFromParcel(parcel: Parcel): PhoneCountryCode {
            // Reads the one string that writeToParcel wrote, so null comes back as null.
            return PhoneCountryCode(parcel.readString())
        }

        override fun newArray(size: Int): Array<PhoneCountryCode?> {
            return arrayOfNulls(size)
        }
    }
}
