/*
 * Holds an address as mutable, nullable fields and copies it into and out of an Android Parcel.
 * Parcel data carries no field names, so writeToParcel and AddressCreator.readFromParcel must list
 * the eight fields in the same order, and the two must change together. The postal-address boolean
 * travels as an int.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

import android.os.Parcel
import android.os.Parcelable

class Address2 (
    var type: String? = null,
    var houseNumber: String? = null,
    var additionalHouseNumber: String? = null,
    var city: String? = null,
    var streetName: String? = null,
    var postcode: String? = null,
    var isPostalAddress: Boolean = false,
    var country: String? = null
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.type)
        parcel.writeString(this.houseNumber)
        parcel.writeString(this.additionalHouseNumber)
        parcel.writeString(this.city)
        parcel.writeString(this.streetName)
        parcel.writeString(postcode)
        // True is written as 1 and false as 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (this.isPostalAddress) 1 else 0)
        parcel.writeString(this.country)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Address2> = AddressCreator()
    }

    class AddressCreator: Parcelable.Creator<Address2> {
        override fun createFromParcel(parcel: Parcel): Address2 {
            return readFromParcel(parcel)
        }
        override fun newArray(size: Int): Array<Address2?> {
            return arrayOfNulls(size)
        }

         fun readFromParcel(parcel: Parcel) : Address2 {
            return Address2(
                type = parcel.readString(),
                houseNumber =  parcel.readString(),
                additionalHouseNumber= parcel.readString(),
                city = parcel.readString(),
                streetName= parcel.readString(),
                postcode = parcel.readString(),
                isPostalAddress =  parcel.readInt() != 0,
                 country = parcel.readString()
            )
        }
    }
}
