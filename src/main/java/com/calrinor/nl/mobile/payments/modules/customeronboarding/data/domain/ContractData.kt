/*
 * Wraps a single optional string, ibanNumber, so it can pass through an Android Parcel. Writing
 * and reading each handle only that one string, so a null survives the round trip as null.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

import android.os.Parcel
import android.os.Parcelable

class ContractData(
    var ibanNumber: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ibanNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContractData> {
        override fun createFromParcel(parcel: Parcel): ContractData {
            return ContractData(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ContractData?> {
            return arrayOfNulls(size)
        }
    }
}
