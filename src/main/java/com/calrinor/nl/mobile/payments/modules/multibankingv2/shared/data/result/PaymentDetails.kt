/*
 * Holds the details of one payment. Moshi fills it from JSON by the named fields, and it travels
 * between Android components as a Parcelable. writeToParcel stores the values in constructor order
 * with no field names, and Creator.createFromParcel reads them back in exactly that order, so the
 * two lists must always change together. The optional nested StructuredRemittanceInfo is written
 * inline in the same parcel, after an int flag.
 */
package com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class PaymentDetails(
    @Json(name = "transactionId") val transactionId: String,
    @Json(name = "currency") val currency: String,
    @Json(name = "amount") val amount: Double,
    @Json(name = "counterPartyAccountNumber") val counterPartyAccountNumber: String? = null,
    @Json(name = "counterPartyAccountHolderName") val counterPartyAccountHolderName: String? = null,
    @Json(name = "requestedExecutionDate") val requestedExecutionDate: String? = null,
    @Json(name = "remittanceInfo") val remittanceInfo: String? = null,
    @Json(name = "structuredRemittanceInfo") val structuredRemittanceInfo: StructuredRemittanceInfo? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transactionId)
        parcel.writeString(currency)
        parcel.writeDouble(amount)
        parcel.writeString(counterPartyAccountNumber)
        parcel.writeString(counterPartyAccountHolderName)
        parcel.writeString(requestedExecutionDate)
        parcel.writeString(remittanceInfo)
        // A 1 or 0 marker is written before the optional nested object so the reader knows whether
        // its two strings follow. Without the marker, a null could not be told apart from data
        // that is present.
        if (structuredRemittanceInfo != null) {
            parcel.writeInt(1)
            structuredRemittanceInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentDetails> = Creator()
    }

    class Creator : Parcelable.Creator<PaymentDetails> {
        override fun createFromParcel(parcel: Parcel): PaymentDetails {
            // transactionId and currency are asserted non-null, so a parcel that holds a null in
            // either slot throws here. The four optional strings may come back as null.
            return PaymentDetails(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // The nested object's strings are read from this same parcel at the current
                    // position, right after the flag.
                    StructuredRemittanceInfo.CREATOR.createFromParcel(
                        parcel
                    )
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<PaymentDetails?> {
            return arrayOfNulls(size)
        }
    }
}
