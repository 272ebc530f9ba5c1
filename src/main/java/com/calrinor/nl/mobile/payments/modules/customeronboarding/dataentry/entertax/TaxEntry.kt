/*
 * Wraps an optional TaxIdentification2 for parceling, writing a presence flag before the nested
 * fields so a null value comes back as null.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax

import android.os.Parcel
import android.os.Parcelable

class TaxEntry(val taxEntry: TaxIdentification2? = null) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        taxEntry?.let {
            // Flag 1 means the nested fields follow; createFromParcel reads this flag first, so
            // both sides must keep the same order.
            dest.writeInt(1)
            taxEntry.writeToParcel(dest, 0)
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<TaxEntry> {
        override fun createFromParcel(parcel: Parcel): TaxEntry {
            val model: TaxIdentification2?  = if (parcel.readInt() != 0) {
                TaxIdentification2.createFromParcel(parcel)
            } else {
                null
            }

            return TaxEntry(model)
        }

        override fun newArray(size: Int): Array<TaxEntry?> {
            return arrayOfNulls(size)
        }
    }
}
