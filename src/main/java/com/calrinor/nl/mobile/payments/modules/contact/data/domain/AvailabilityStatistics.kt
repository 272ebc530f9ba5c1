/*
 * Carries an optional average waiting time through an Android Parcel, writing a presence flag
 * first so createFromParcel reads back exactly the fields writeToParcel wrote.
 */
package com.calrinor.nl.mobile.payments.modules.contact.data.domain

import android.os.Parcel
import android.os.Parcelable

class AvailabilityStatistics(
    val averageWaitingTime: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 1 marks a present value, a lone 0 marks null
        if (averageWaitingTime != null) {
            parcel.writeInt(1)
            parcel.writeInt(averageWaitingTime)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<AvailabilityStatistics> {
        /**
         * Any nonzero flag triggers a second readInt; a 0 flag yields null and reads nothing more,
         * so 1 then 45 gives 45.
         */
        override fun createFromParcel(parcel: Parcel): AvailabilityStatistics = AvailabilityStatistics(parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() })

        override fun newArray(size: Int): Array<AvailabilityStatistics?> = arrayOfNulls(size)
    }
}
