/*
 * Carries one scope entry, decoded by Moshi from JSON keys of the same names and parcelable for
 * passing between Android components. The two nullable Ints, id and endFunctions, each get a 1 or
 * 0 presence flag before their value, while strings are written directly. readScopeDetails mirrors
 * that order field by field.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.details.data

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class ScopeDetails(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "scope")
    val scope: String?,
    @Json(name = "description")
    val description: String?,
    @Json(name = "endFunctions")
    val endFunctions: Int?,
    @Json(name = "serviceGroup")
    val serviceGroup: String?,
    @Json(name = "taskType")
    val taskType: String?,
    @Json(name = "actionId")
    val actionId: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A Parcel int cannot be null, so a flag comes first. For example, id 7 writes 1 then 7,
        // while a null id writes only 0, leaving the next slot for scope.
        if (id != null) {
            dest.writeInt(1)
            dest.writeInt(id)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(scope)
        dest.writeString(description)
        if (endFunctions != null) {
            dest.writeInt(1)
            dest.writeInt(endFunctions)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(serviceGroup)
        dest.writeString(taskType)
        dest.writeString(actionId)
    }

    companion object CREATOR : Parcelable.Creator<ScopeDetails> {
        override fun createFromParcel(parcel: Parcel): ScopeDetails {
            return readScopeDetails(parcel)
        }

        private fun readScopeDetails(parcel: Parcel): ScopeDetails {
            // Each flag check consumes one int before deciding whether to consume a value, which
            // keeps the read position aligned with the writer.
            return ScopeDetails(
                if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ScopeDetails?> {
            return arrayOfNulls(size)
        }
    }
}
