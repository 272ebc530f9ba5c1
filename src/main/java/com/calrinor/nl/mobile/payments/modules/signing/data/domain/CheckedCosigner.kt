/*
 * Holds a cosigner name and a checked flag, and writes both to a Parcel by hand. The CREATOR must
 * read them back in the same order, name first and then the flag as an int.
 */
package com.calrinor.nl.mobile.payments.modules.signing.data.domain

import android.os.Parcel
import android.os.Parcelable

data class CheckedCosigner(val cosignerName: String? = null, val isChecked: Boolean = false): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cosignerName)
        // Stored as 1 or 0, and reading treats any non-zero int as checked.
        dest.writeInt(if(isChecked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckedCosigner> = object : Parcelable.Creator<CheckedCosigner> {
            override fun createFromParcel(parcel: Parcel) = CheckedCosigner(cosignerName = parcel.readString(),
                    isChecked = parcel.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<CheckedCosigner>(size)
        }
    }
}
