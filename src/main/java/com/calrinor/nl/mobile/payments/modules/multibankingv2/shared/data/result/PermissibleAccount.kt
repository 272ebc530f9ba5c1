/*
 * Describes one account with its display name, holder, currency, balance and party id. Moshi maps
 * it from JSON, and it is carried as a Parcelable. The parcel stores only values, so writeToParcel
 * and Creator.createFromParcel must list the six fields in the same order.
 */
package com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class PermissibleAccount(
    @Json(name = "accountNumber") val accountNumber: String,
    @Json(name = "accountDisplayName") val accountDisplayName: String,
    @Json(name = "accountHolderName") val accountHolderName: String,
    @Json(name = "currency") val currency: String,
    @Json(name = "balance") val balance: Double,
    @Json(name = "partyId") val partyId: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNumber)
        parcel.writeString(accountDisplayName)
        parcel.writeString(accountHolderName)
        parcel.writeString(currency)
        parcel.writeDouble(balance)
        parcel.writeString(partyId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PermissibleAccount> = Creator()
    }

    class Creator : Parcelable.Creator<PermissibleAccount> {
        override fun createFromParcel(parcel: Parcel): PermissibleAccount {
            // Every string field is non-null, so each read asserts with !!. A parcel with a
            // missing string throws a NullPointerException. balance is read as a double in fifth
            // place to match the write order.
            return PermissibleAccount(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PermissibleAccount?> {
            return arrayOfNulls(size)
        }
    }
}
