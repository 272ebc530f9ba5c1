/*
 * Holds an issuer and a reference for structured remittance. Moshi parses it from JSON, and it is
 * parcelled as two strings. PaymentDetails writes and reads it inline in its own parcel, right
 * after a presence flag.
 */
package com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class StructuredRemittanceInfo(
    @Json(name = "issuer") val issuer: String,
    @Json(name = "reference") val reference: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(issuer)
        parcel.writeString(reference)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StructuredRemittanceInfo> = Creator()
    }

    class Creator : Parcelable.Creator<StructuredRemittanceInfo> {
        override fun createFromParcel(parcel: Parcel): StructuredRemittanceInfo {
            // Reads issuer and then reference, in write order. Both must be non-null, or the !!
            // assertion throws.
            return StructuredRemittanceInfo(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<StructuredRemittanceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
