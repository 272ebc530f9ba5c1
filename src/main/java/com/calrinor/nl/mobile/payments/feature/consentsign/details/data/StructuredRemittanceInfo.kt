/*
 * Holds an issuer and a reference, decoded by Moshi. It can be parcelled on its own and is also
 * written inside PaymentDetails' parcel, after that class's presence flag.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.details.data

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class StructuredRemittanceInfo(
    @Json(name = "issuer")
    val issuer: String?,
    @Json(name = "reference")
    val reference: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only these two strings are written, so whatever follows in an enclosing parcel starts right
     * after reference.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(issuer)
        dest.writeString(reference)
    }

    companion object CREATOR : Parcelable.Creator<StructuredRemittanceInfo> {
        override fun createFromParcel(parcel: Parcel): StructuredRemittanceInfo {
            return readStructuredRemittanceInfo(parcel)
        }

        private fun readStructuredRemittanceInfo(parcel: Parcel): StructuredRemittanceInfo {
            // Reads issuer and then reference, matching the write order.
            return StructuredRemittanceInfo(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StructuredRemittanceInfo?> {
            return arrayOfNulls(size)
        }

    }
}
