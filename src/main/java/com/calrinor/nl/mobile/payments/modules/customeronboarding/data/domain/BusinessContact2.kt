/*
 * Bundles six optional strings and five optional nested Parcelable objects into one record.
 * writeToParcel writes the strings first. For each nested object it then writes an int flag,
 * followed by that object's own fields. CREATOR.createFromParcel reads in the same sequence and
 * hands each flagged object to that type's CREATOR. Nothing in the parcel names a field, so the
 * write order and the read order must stay identical.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

import android.os.Parcel
import android.os.Parcelable

class BusinessContact2(
    var bcNumber: String? = null,
    var shortName: String? = null,
    var nationality: String? = null,
    var dateOfBirth: String? = null,
    var gender: String? = null,
    var socialSecurityNumber: String? = null,
    var officialName: PersonName? = null,
    var officialAddress: Address2? = null,
    var personalData: PersonalDetails? = null,
    var communicationData: CommunicationData? = null,
    var identityDocument: IdentityDocument2? = null
) : Parcelable {

    /**
     * The six strings are written in constructor order. readString returns each one at the same
     * position on the read side, nulls included.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bcNumber)
        parcel.writeString(shortName)
        parcel.writeString(nationality)
        parcel.writeString(dateOfBirth)
        parcel.writeString(gender)
        parcel.writeString(socialSecurityNumber)

        // Each nested object is preceded by a flag: 1 if present, 0 if null
        if (officialName != null) {
            parcel.writeInt(1)
            // The nested fields follow the flag directly, with no length prefix. The reader must
            // call the matching CREATOR immediately after it reads a 1.
            officialName!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (officialAddress != null) {
            parcel.writeInt(1)
            officialAddress!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (personalData != null) {
            parcel.writeInt(1)
            personalData!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (communicationData != null) {
            parcel.writeInt(1)
            communicationData!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (identityDocument != null) {
            parcel.writeInt(1)
            identityDocument!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BusinessContact2> {
        override fun createFromParcel(parcel: Parcel): BusinessContact2 {
            // Kotlin evaluates arguments left to right, which keeps each flag check aligned with
            // the write side. For example, a flag of 0 for officialName yields null, and the next
            // int read is officialAddress's flag.
            return BusinessContact2(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) PersonName.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Address2.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) PersonalDetails.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) CommunicationData.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) IdentityDocument2.CREATOR.createFromParcel(parcel) else null
            )
        }

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<BusinessContact2?> {
            return arrayOfNulls(size)
        }
    }
}
