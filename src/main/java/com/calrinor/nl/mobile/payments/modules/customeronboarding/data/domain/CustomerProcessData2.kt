package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

import android.os.Parcel
import android.os.Parcelable

class CustomerProcessData2(
    var processId: String? = null,
    var channel: String? = null,
    var branch: String? = null,
    var employeeId: String? = null,
    var caseNumber: String? = null,
    val isCompleted: Boolean = false,
    var isSubmitted: Boolean = false,
    var reference: String? = null,
    var reason: String? = null,
    private var purposeAndNature: PurposeAndNatureDomain? = null
) : Parcelable {

    /**
     * Order must match createFromParcel exactly. It is five strings, two boolean ints, two
     * strings, then the flagged purposeAndNature. A mismatch misreads every following value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(processId)
        parcel.writeString(channel)
        parcel.writeString(branch)
        parcel.writeString(employeeId)
        parcel.writeString(caseNumber)
        // Booleans travel as 1/0 ints; reading treats any nonzero as true.
        parcel.writeInt(if (isCompleted) 1 else 0)
        parcel.writeInt(if (isSubmitted) 1 else 0)
        parcel.writeString(reference)
        parcel.writeString(reason)

        // The nested object is preceded by a flag: 1 if present, 0 if null
        if (purposeAndNature != null) {
            parcel.writeInt(1)
            // The !! is required because a mutable property cannot be smart-cast after the null
            // check.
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
