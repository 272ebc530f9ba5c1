/*
 * Carries two optional strings and one boolean through a Parcel, written and read in a fixed
 * order.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

import android.os.Parcel
import android.os.Parcelable

class CommunicationData(
    var email: String? = null,
    var contactNumber: String? = null,
    private var isPermission: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(contactNumber)
        // The boolean is stored as an int, 1 for true and 0 for false. createFromParcel turns any
        // non-zero value back into true.
        parcel.writeInt(if (isPermission) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommunicationData> {
        override fun createFromParcel(parcel: Parcel): CommunicationData {
            return CommunicationData(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CommunicationData?> {
            return arrayOfNulls(size)
        }
    }
}
