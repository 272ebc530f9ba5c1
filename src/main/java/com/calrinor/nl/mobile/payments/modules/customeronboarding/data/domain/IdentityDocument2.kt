/*
 * A Parcelable record of six optional strings with no nested objects or flags. writeToParcel and
 * createFromParcel handle the strings by position in constructor order, so the six readString
 * calls must match the six writeString calls one for one.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

import android.os.Parcel
import android.os.Parcelable

class IdentityDocument2(
    var idCardNumber: String? = null,
    var idCountryOfIssue: String? = null,
    var idCardType: String? = null,
    var issueDate: String? = null,
    var expiryDate: String? = null,
    var placeOfIssue: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idCardNumber)
        parcel.writeString(idCountryOfIssue)
        parcel.writeString(idCardType)
        // Dates are passed as plain strings, and nothing here checks or converts their format.
        parcel.writeString(issueDate)
        parcel.writeString(expiryDate)
        parcel.writeString(placeOfIssue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IdentityDocument2> {
        override fun createFromParcel(parcel: Parcel): IdentityDocument2 {
            return IdentityDocument2(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IdentityDocument2?> {
            return arrayOfNulls(size)
        }
    }
}
