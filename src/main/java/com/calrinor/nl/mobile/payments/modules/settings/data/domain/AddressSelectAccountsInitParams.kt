/*
 * Bundles the new address, the number of the representative customer, the list of representative
 * customers, the current user address and the change type into one Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle fields in the same fixed order. The list is written with a
 * size prefix, and the enum is written by its name.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain

import android.os.Parcel
import android.os.Parcelable

data class AddressSelectAccountsInitParams(
    val newAddress: Address2,
    val bcNumberOfRepresentativeCustomer: Long,
    val representativeCustomers: List<RepresentativeCustomer>,
    val currentUserAddress: UserAddress2,
    val addressesToBeChanged: AddressChangeType,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Nested objects are written with flags 0 rather than the incoming flags, and the
            // reader rebuilds them through their own CREATORs in the same position.
            newAddress.writeToParcel(this, 0)
            writeLong(bcNumberOfRepresentativeCustomer)

            // The count tells the reader how many customers to read back, so an empty list writes
            // 0 and reads back as an empty list.
            writeInt(representativeCustomers.size)
            representativeCustomers.forEach {
                it.writeToParcel(this, 0)
            }

            currentUserAddress.writeToParcel(this, 0)
            // Writing the enum by name means renaming a constant makes valueOf throw on parcels
            // written under the old name.
            writeString(addressesToBeChanged.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<AddressSelectAccountsInitParams> {
        override fun createFromParcel(parcel: Parcel): AddressSelectAccountsInitParams {
            return AddressSelectAccountsInitParams(
                newAddress = Address2.CREATOR.createFromParcel(parcel),
                bcNumberOfRepresentativeCustomer = parcel.readLong(),
                representativeCustomers = arrayListOf<RepresentativeCustomer>().apply {
                    repeat(parcel.readInt()) {
                        this.add(RepresentativeCustomer.CREATOR.createFromParcel(parcel))
                    }
                },
                currentUserAddress = UserAddress2.CREATOR.createFromParcel(parcel),
                addressesToBeChanged = AddressChangeType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<AddressSelectAccountsInitParams?> {
            return arrayOfNulls(size)
        }
    }
}
