/*
 * Pairs two optional nested Parcelable records in one parcel. Each record is written as an int
 * flag, followed by its own fields when present. createFromParcel reads each flag and record back
 * in the same order.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

import android.os.Parcel
import android.os.Parcelable

class CustomerData(
    var customerProcessData: CustomerProcessData2? = null,
    var businessContact: BusinessContact2? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nested object is preceded by a flag: 1 if present, 0 if null
        if (customerProcessData != null) {
            parcel.writeInt(1)
            customerProcessData!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (businessContact != null) {
            parcel.writeInt(1)
            businessContact!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerData> {
        override fun createFromParcel(parcel: Parcel): CustomerData {
            // Example: with customerProcessData null and businessContact set, the parcel holds 0,
            // then 1, then the contact's fields. The first argument becomes null, and
            // BusinessContact2.CREATOR rebuilds the second.
            return CustomerData(
                if (parcel.readInt() != 0) CustomerProcessData2.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) BusinessContact2.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CustomerData?> {
            return arrayOfNulls(size)
        }
    }
}
