/*
 * Holds one vehicle category entry and carries it across an Android Parcel. writeToParcel writes
 * the six fields as strings in a fixed order, and VehicleCategoryCreator reads them back in that
 * same order, so the two methods must be changed together. NfcResult writes each category inline
 * after a presence flag and a count.
 */
package com.lanlazo.nfc.science.api.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Class that represents vehicle category information that is held in nfc document.
 */
data class VehicleCategory (
        val categoryCode: String,
        val dateOfIssue: String,
        val dateOfExpiry: String,
        val code: String?,
        val sign: String?,
        val value: String?
): Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Optional fields are written even when null, so every entry takes exactly six string slots.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(categoryCode)
        writeString(dateOfIssue)
        writeString(dateOfExpiry)
        writeString(code)
        writeString(sign)
        writeString(value)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleCategory> = VehicleCategoryCreator()
    }

    class VehicleCategoryCreator: Parcelable.Creator<VehicleCategory> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            VehicleCategory(
                    categoryCode = readString(),
                    dateOfIssue = readString(),
                    dateOfExpiry = readString(),
                    code = readString(),
                    sign = readString(),
                    value = readString()
            )
        }

        /**
         * Returns an array of nulls of the requested size, which Parcelable.Creator uses for typed
         * arrays.
         */
        override fun newArray(size: Int): Array<VehicleCategory?> = arrayOfNulls(size)

    }

    /**
     * Null optional fields become empty strings, so a category with only categoryCode B, issue X
     * and expiry Y prints as B;X;Y;;;.
     */
    override fun toString(): String =
            "$categoryCode;$dateOfIssue;$dateOfExpiry;${code ?: ""};${sign ?: ""};${value ?: ""}"
}
