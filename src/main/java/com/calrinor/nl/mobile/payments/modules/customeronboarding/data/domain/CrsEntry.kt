/*
 * Carries two optional strings, country and tin, through a Parcel.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

import android.os.Parcel
import android.os.Parcelable

class CrsEntry(
    private var country: String? = null,
    private var tin: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // country must stay first, because createFromParcel passes the first readString to the
        // first constructor parameter.
        parcel.writeString(country)
        parcel.writeString(tin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CrsEntry> {
        override fun createFromParcel(parcel: Parcel): CrsEntry {
            return CrsEntry(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CrsEntry?> {
            return arrayOfNulls(size)
        }
    }
}
