/*
 * Holds an optional ActiveAuthInfo, a string-to-string map and one more string, and moves them
 * through a Parcel with a hand-built layout. That layout is a presence int, the ActiveAuthInfo
 * strings inline, a pair count, the key/value pairs, then sod. createFromParcel reads it back in
 * the same order.
 */
package com.calrinor.nl.mobile.payments.modules.scannfc.model

import android.os.Parcel
import android.os.Parcelable

data class AuthenticationData(
    val activeAuthInfo: ActiveAuthInfo?,
    val dataGroups: Map<String, String>,
    val sod: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthenticationData> = object : Parcelable.Creator<AuthenticationData> {

            override fun createFromParcel(parcel: Parcel): AuthenticationData {
                val activeAuthInfo: ActiveAuthInfo?

                //Read ActiveAuthInfo (nullable)
                if (parcel.readInt() != 0) {
                    // Reads ActiveAuthInfo's three strings straight from the current position,
                    // because writeToParcel wrote them inline with no class header.
                    activeAuthInfo = ActiveAuthInfo.CREATOR.createFromParcel(parcel)
                } else {
                    activeAuthInfo = null
                }

                //Read dataGroups
                val dataGroups = mutableMapOf<String, String>()
                val listLen = parcel.readInt()
                // Runs listLen times and a count of 0 reads nothing; for 2 entries it reads key1,
                // value1, key2, value2. Kotlin evaluates the index before the assigned value, so
                // each key is read before its value.
                for (index in listLen downTo 1) {
                    dataGroups[parcel.readString()] = parcel.readString()
                }

                return AuthenticationData(
                    activeAuthInfo = activeAuthInfo,
                    dataGroups = dataGroups, sod = parcel.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<AuthenticationData>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        //Write ActiveAuthInfo (nullable)
        if (activeAuthInfo != null) {
            parcel.writeInt(1)
            activeAuthInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        //Write dataGroups
        parcel.writeInt(dataGroups.size)
        // Pairs are written in the map's iteration order, and the reader's mutableMapOf keeps that
        // insertion order.
        for (entry in dataGroups) {
            parcel.writeString(entry.key)
            parcel.writeString(entry.value)
        }

        parcel.writeString(sod)
    }

}
