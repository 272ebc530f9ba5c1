/*
 * Moves the chip's SOD, data-group map and optional active-authentication record through a Parcel.
 * The Parcel constructor must read in the exact order writeToParcel writes: SOD, map size,
 * key/value pairs, presence flag, then the nested record.
 */
package com.lanlazo.nfc.science.api.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Raw authentication data read from the chip.
 * @property sod the SOD provided by the chip
 * @property dataGroups the data groups and their values
 * @property activeAuthInfo the active authentication data, or null
 */
data class AuthenticationData(val sod: String, val dataGroups: Map<String, String>, val activeAuthInfo: ActiveAuthInfo?) : Parcelable {

    /**
     * The map is built with nullable types because readString can return null, then cast unchecked
     * to the declared non-null map type.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let { size ->
            LinkedHashMap<String?, String?>(size).apply {
                repeat(size) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    put(key, value)
                }
            }
        } as Map<String, String>,
        if (parcel.readInt() != 0) ActiveAuthInfo.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sod)
        // The count goes first so the reader knows how many pairs to read; a size of 3 means six
        // strings follow.
        parcel.writeInt(dataGroups.size)
        dataGroups.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
        // A flag of 1 comes before the nested fields, and 0 appears alone, to match the readInt
        // check on read.
        if (activeAuthInfo != null) {
            parcel.writeInt(1)
            activeAuthInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthenticationData> {
        override fun createFromParcel(parcel: Parcel): AuthenticationData {
            return AuthenticationData(parcel)
        }

        override fun newArray(size: Int): Array<AuthenticationData?> {
            return arrayOfNulls(size)
        }
    }
}
