/*
 * Two-value reissue state that can be put into a Parcel. It is written as its constant name and
 * read back with valueOf, so renaming a constant breaks Parcels that were already written.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * State in which a reissue can be in.
 */
enum class DebitCardReissueState : Parcelable {
    ON_PROGRESS,
    NOT_REQUESTED;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<DebitCardReissueState> {
        override fun createFromParcel(parcel: Parcel): DebitCardReissueState {
            // valueOf throws for a name that matches no constant, and !! throws when the Parcel
            // holds a null string.
            return DebitCardReissueState.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DebitCardReissueState?> {
            return arrayOfNulls(size)
        }
    }
}
