package com.lanlazo.nfc.science.api.models

import android.os.Parcel
import android.os.Parcelable

/**
 * MRZ of the document held as a single raw string.
 * @property mrzString the MRZ text.
 */
data class Mrz1Line(val mrzString: String) : MrzRecord {
    /**
     * Reads back the single string that writeToParcel writes. A null string throws
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mrzString)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable lookup finds it.
     */
    companion object CREATOR : Parcelable.Creator<Mrz1Line> {
        override fun createFromParcel(parcel: Parcel): Mrz1Line {
            return Mrz1Line(parcel)
        }

        override fun newArray(size: Int): Array<Mrz1Line?> {
            return arrayOfNulls(size)
        }
    }
}
