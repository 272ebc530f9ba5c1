/*
 * Carries the current address, the change type, a number and the representative customers as a
 * Parcelable. Its read side mirrors the write order. That order differs from
 * AddressSelectAccountsInitParams: here the enum name comes second, ahead of the long.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain

import android.os.Parcel
import android.os.Parcelable

data class ChangeAddressIntention(
    val currentAddress: UserAddress2,
    val addressType: AddressChangeType,
    val bcNumber: Long,
    val representativeCustomers: List<RepresentativeCustomer>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            currentAddress.writeToParcel(this, 0)
            writeString(addressType.name)
            writeLong(bcNumber)
            // The size prefix drives the repeat loop in createFromParcel, so a list of 3 writes 3
            // and then three customer records.
            writeInt(representativeCustomers.size)
            representativeCustomers.forEach {
                it.writeToParcel(this, 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ChangeAddressIntention> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ChangeAddressIntention(
                currentAddress = UserAddress2.CREATOR.createFromParcel(parcel),
                addressType = AddressChangeType.valueOf(parcel.readString()!!),
                bcNumber = parcel.readLong(),
                representativeCustomers = arrayListOf<RepresentativeCustomer>().apply {
                    repeat(parcel.readInt()) {
                        this.add(RepresentativeCustomer.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ChangeAddressIntention?> {
            return arrayOfNulls(size)
        }
    }
}
