/*
 * Pairs a long number with a short name and makes the pair Parcelable. It writes the long, then
 * the string, and reads them back in that order.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain

import android.os.Parcel
import android.os.Parcelable

data class RepresentativeCustomer(
    val bcNumber: Long,
    val shortName: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(bcNumber)
            writeString(shortName)
        }
    }

    companion object CREATOR : Parcelable.Creator<RepresentativeCustomer> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The positional arguments depend on that order. readString returns a nullable String,
            // hence the !!.
            RepresentativeCustomer(readLong(), readString()!!)
        }

        override fun newArray(size: Int): Array<RepresentativeCustomer?> {
            return arrayOfNulls(size)
        }
    }
}
