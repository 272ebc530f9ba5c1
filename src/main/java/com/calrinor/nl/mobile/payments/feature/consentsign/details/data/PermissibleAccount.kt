/*
 * Describes one account the user may choose, decoded by Moshi from matching JSON keys and passed
 * between Android components as a Parcelable. Fields are written and read in one fixed order.
 * balance sits behind a presence flag because a Parcel double cannot be null.
 * registeredAccountNumber is the only non-null property.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.details.data

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class PermissibleAccount(
    @Json(name = "accountNumber")
    val accountNumber: String?,
    @Json(name = "accountDisplayName")
    val accountDisplayName: String?,
    @Json(name = "accountHolderName")
    val accountHolderName: String?,
    @Json(name = "currency")
    val currency: String?,
    @Json(name = "balance")
    val balance: Double?,
    @Json(name = "partyId")
    val partyId: String?,
    @Json(name = "contractType")
    val contractType: String?,
    @Json(name = "registeredAccountNumber")
    val registeredAccountNumber: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountNumber)
        dest.writeString(accountDisplayName)
        dest.writeString(accountHolderName)
        dest.writeString(currency)
        // When balance is present, the flag 1 is written and then the double; when it is absent,
        // only 0 is written. For example, 12.5 writes 1 then 12.5, while null writes 0.
        if (balance != null) {
            dest.writeInt(1)
            dest.writeDouble(balance)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(partyId)
        dest.writeString(contractType)
        dest.writeString(registeredAccountNumber)
    }

    companion object CREATOR : Parcelable.Creator<PermissibleAccount> {
        override fun createFromParcel(parcel: Parcel): PermissibleAccount {
            return readPermissibleAccount(parcel)
        }

        private fun readPermissibleAccount(parcel: Parcel): PermissibleAccount {
            // If the last string read is null, the trailing !! throws, because
            // registeredAccountNumber cannot hold null.
            return PermissibleAccount(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    parcel.readDouble()
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PermissibleAccount?> {
            return arrayOfNulls(size)
        }
    }
}
