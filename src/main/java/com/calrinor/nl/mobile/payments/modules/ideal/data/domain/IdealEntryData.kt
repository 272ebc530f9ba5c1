/*
 * Carries a transaction id, a randomized string and two flags between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the four fields in the same
 * order, and each Boolean is stored as an Int: 1 for true, 0 for false.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.data.domain

import android.os.Parcel
import android.os.Parcelable

data class IdealEntryData(
    val transactionId: String?,
    val randomizedString: String?,
    val shouldFinishInWeb: Boolean,
    val isSigningCloud: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transactionId)
        dest.writeString(randomizedString)
        dest.writeInt(if (shouldFinishInWeb) 1 else 0)
        dest.writeInt(if (isSigningCloud) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<IdealEntryData> {
        override fun createFromParcel(parcel: Parcel): IdealEntryData {
            return IdealEntryData(
                transactionId = parcel.readString(),
                randomizedString = parcel.readString(),
                shouldFinishInWeb = parcel.readInt() != 0,
                isSigningCloud = parcel.readInt() != 0

            )
        }

        override fun newArray(size: Int): Array<IdealEntryData?> {
            return arrayOfNulls(size)
        }
    }
}
