/*
 * Stores a person's given name, initials, surname prefix and surname as nullable strings, and
 * copies them into and out of a Parcel. writeToParcel and PersonNameCreator.readFromParcel must
 * keep the same field order, because Parcel data is read by position.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

import android.os.Parcel
import android.os.Parcelable

class PersonName(
    var givenName: String? = null,
    var initials: String? = null,
    var surnamePrefix: String? = null,
    var surname: String? = null
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.givenName)
        parcel.writeString(this.initials)
        parcel.writeString(this.surnamePrefix)
        parcel.writeString(this.surname)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PersonName> = PersonNameCreator()
    }

    class PersonNameCreator: Parcelable.Creator<PersonName> {
        override fun createFromParcel(parcel: Parcel): PersonName {
            return readFromParcel(parcel)
        }
        override fun newArray(size: Int): Array<PersonName?> {
            return arrayOfNulls(size)
        }

        /**
         * All four fields are strings, so swapping two reads here would quietly swap their values
         * instead of failing.
         */
        fun readFromParcel(parcel: Parcel) : PersonName {
            return PersonName(
                givenName = parcel.readString(),
                initials =  parcel.readString(),
                surnamePrefix= parcel.readString(),
                surname = parcel.readString()
            )
        }
    }
}
