/*
 * A Parcelable record of seven optional strings, two booleans and an optional nested
 * PurposeAndNatureDomain. writeToParcel writes them in constructor order, storing the booleans as
 * 1 or 0 and putting a presence flag before the nested object. createFromParcel reads everything
 * back in that exact order, so both sides must change together.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

import android.os.Parcel
import android.os.Parcelable

class CustomerProcessData2(
    var customerProcessId: String? = null,
    var state: String? = null,
    var applicationId: String? = null,
    var customerProcessType: String? = null,
    var customerType: String? = null,
    var dataEntryComplete: Boolean = false,
    var dataConfirmed: Boolean = false,
    var channel: String? = null,
    var customerLanguagePreference: String? = null,
    private var purposeAndNature: PurposeAndNatureDomain? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customerProcessId)
        parcel.writeString(state)
        parcel.writeString(applicationId)
        parcel.writeString(customerProcessType)
        parcel.writeString(customerType)
        // Both booleans sit as ints between customerType and channel. Inserting a field anywhere
        // here shifts every later read.
        parcel.writeInt(if (dataEntryComplete) 1 else 0)
        parcel.writeInt(if (dataConfirmed) 1 else 0)
        parcel.writeString(channel)
        parcel.writeString(customerLanguagePreference)

        // The nested object is preceded by a flag: 1 if present, 0 if null
        if (purposeAndNature != null) {
            parcel.writeInt(1)
            purposeAndNature!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerProcessData2> {
        override fun createFromParcel(parcel: Parcel): CustomerProcessData2 {
            // The two middle readInt calls become booleans, with any non-zero value meaning true.
            // The last readInt is the presence flag; for example, 0 leaves purposeAndNature null
            // and reads nothing further.
            return CustomerProcessData2(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) PurposeAndNatureDomain.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CustomerProcessData2?> {
            return arrayOfNulls(size)
        }
    }
}
