package com.lanlazo.nfc.science.api.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Active authentication data read from the chip.
 * @property key the public key.
 * @property signature the signature returned by the chip.
 * @property challenge the challenge used on the chip to generate the signature.
 */
data class ActiveAuthInfo(val key: String, val signature: String, val challenge: String) : Parcelable {
    /**
     * Reads the three strings in the order writeToParcel writes them. A null string throws
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(signature)
        parcel.writeString(challenge)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android finds it as the static CREATOR field Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<ActiveAuthInfo> {
        override fun createFromParcel(parcel: Parcel): ActiveAuthInfo {
            return ActiveAuthInfo(parcel)
        }

        override fun newArray(size: Int): Array<ActiveAuthInfo?> {
            return arrayOfNulls(size)
        }
    }
}
