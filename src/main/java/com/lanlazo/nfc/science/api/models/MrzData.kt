package com.lanlazo.nfc.science.api.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds the data read from the MRZ.
 * @property documentNumber the document number
 * @property dateOfBirth the date of birth
 * @property dateOfExpiry the date of expiry of the document
 * @property country the country
 * @property documentCode the type of document
 */
data class MrzData(
    val documentNumber: String,
    val dateOfBirth: String,
    val dateOfExpiry: String,
    val country: String,
    val documentCode: String
) : MrzRecord {

    /**
     * Reads the five strings in the order writeToParcel writes them. Changing only one side swaps
     * fields, for example dateOfBirth with dateOfExpiry.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentNumber)
        parcel.writeString(dateOfBirth)
        parcel.writeString(dateOfExpiry)
        parcel.writeString(country)
        parcel.writeString(documentCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable lookup finds it as a static field.
     */
    companion object CREATOR : Parcelable.Creator<MrzData> {
        override fun createFromParcel(parcel: Parcel): MrzData {
            return MrzData(parcel)
        }

        override fun newArray(size: Int): Array<MrzData?> {
            return arrayOfNulls(size)
        }
    }
}
