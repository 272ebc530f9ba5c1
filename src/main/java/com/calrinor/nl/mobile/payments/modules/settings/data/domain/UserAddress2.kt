/*
 * Holds an optional official address, a required preferred address and a restricted flag. It
 * offers helpers to compare the two addresses and to detect a postbox. The parcel form writes a
 * presence flag before the optional address, so the reader knows whether to read one.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain

import android.os.Parcel
import android.os.Parcelable
import util.addresschange2.AddressFormatter

data class UserAddress2(
    val officialAddress: Address2?,
    val preferredAddress: Address2,
    val isRestricted: Boolean = false,
) : Parcelable {
    /**
     * The check uses Address2 equality. It is false whenever officialAddress is null, since
     * preferredAddress never is.
     */
    fun isPreferredSameAsOfficial() = officialAddress == preferredAddress
    fun hasOfficialAddress() = officialAddress != null
    /**
     * Formats only the preferred address and looks for the literal text Postbus in the result.
     */
    fun isPostbox() = AddressFormatter().formatAddress(preferredAddress).contains("Postbus")

    override fun toString(): String {
        // isRestricted is left out of this text.
        return "UserAddress(officialAddress=$officialAddress, preferredAddress=$preferredAddress)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The flag 1 means an Address2 follows and 0 means none. createFromParcel reads it
            // first to decide whether to read one.
            if (officialAddress != null) {
                writeInt(1)
                officialAddress.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }

            preferredAddress.writeToParcel(this, 0)
            // The boolean is stored as an int, and any nonzero value reads back as true.
            writeInt(if (isRestricted) 1 else 0)

        }
    }

    companion object CREATOR : Parcelable.Creator<UserAddress2> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Reads are in write order: the flag, then the official address if present, then the
            // preferred address, then the restricted int.
            UserAddress2(officialAddress = if (parcel.readInt() != 0) Address2.CREATOR.createFromParcel(parcel) else null,
                preferredAddress = Address2.CREATOR.createFromParcel(parcel),
                isRestricted = parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<UserAddress2?> {
            return arrayOfNulls(size)
        }
    }


}
