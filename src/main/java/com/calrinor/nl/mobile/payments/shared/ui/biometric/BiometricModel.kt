/*
 * Holds the texts for a biometric prompt and implements Parcelable by hand.
 */
package com.calrinor.nl.mobile.payments.shared.ui.biometric

import android.os.Parcel
import android.os.Parcelable

data class BiometricModel(
    val title: String,
    val description: String?,
    val negativeButtonText: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written as title, description, then negative button text, and createFromParcel
     * reads them in that order, so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(negativeButtonText)
    }

    companion object CREATOR : Parcelable.Creator<BiometricModel> {
        override fun createFromParcel(parcel: Parcel): BiometricModel {
            // Title and negative button text are asserted non-null, and only description may be
            // null.
            return BiometricModel(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BiometricModel?> {
            return arrayOfNulls(size)
        }
    }
}
