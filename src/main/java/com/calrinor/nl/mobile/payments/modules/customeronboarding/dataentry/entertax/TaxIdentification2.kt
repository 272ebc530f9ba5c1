/*
 * Holds whether a tax identification applies and its optional TIN, parceled as an int flag
 * followed by a nullable string.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax

import android.os.Parcel
import android.os.Parcelable

class TaxIdentification2(val applicable: Boolean, var tin: String?) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (applicable) 1 else 0)
        dest.writeString(tin)
    }

    companion object CREATOR : Parcelable.Creator<TaxIdentification2> {
        override fun createFromParcel(parcel: Parcel): TaxIdentification2 {
            // Reads in write order: for applicable=true and tin=null, the parcel holds 1 then a
            // null string, giving back true and null.
            return TaxIdentification2(parcel.readInt() != 0, parcel.readString())
        }

        override fun newArray(size: Int): Array<TaxIdentification2?> {
            return arrayOfNulls(size)
        }
    }
}
