/*
 * Six strings of one licence category, parcelled by hand. writeToParcel and createFromParcel must
 * keep the same field order.
 */
package com.calrinor.nl.mobile.payments.modules.scannfc.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A vehicle category of a driving licence read from the chip. Written inline in NfcResult's parcel,
 * read back through CREATOR in the same field order.
 */
data class VehicleCategory(
    val categoryCode: String,
    val code: String?,
    val dateOfExpiry: String,
    val dateOfIssue: String,
    val sign: String?,
    val value: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleCategory> = object : Parcelable.Creator<VehicleCategory> {

            // Reads fields in the same order writeToParcel writes them. categoryCode and both
            // dates use !!, so a null there throws NullPointerException; code, sign and value may
            // be null.
            override fun createFromParcel(parcel: Parcel) = VehicleCategory(
                categoryCode = parcel.readString()!!,
                code = parcel.readString(),
                dateOfExpiry = parcel.readString()!!,
                dateOfIssue = parcel.readString()!!,
                sign = parcel.readString(),
                value = parcel.readString()
            )

            // The array starts with all slots null; the framework fills it.
            override fun newArray(size: Int) = arrayOfNulls<VehicleCategory>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Changing this order without changing createFromParcel would put values in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryCode)
        parcel.writeString(code)
        parcel.writeString(dateOfExpiry)
        parcel.writeString(dateOfIssue)
        parcel.writeString(sign)
        parcel.writeString(value)
    }
}
