/*
 * Wraps one optional string, name, for passing through a Parcel. writeToParcel writes it and
 * createFromParcel reads it back, so a null name stays null after the round trip.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

import android.os.Parcel
import android.os.Parcelable

class NextAllowedAction(
    var name: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NextAllowedAction> {
        override fun createFromParcel(parcel: Parcel): NextAllowedAction {
            return NextAllowedAction(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NextAllowedAction?> {
            return arrayOfNulls(size)
        }
    }
}
