/*
 * Models an availability that is either open or closed, as a sealed type that can travel in
 * Android Parcels. Closed writes its reason by enum name, while Open writes a presence flag before
 * its optional statistics. Each CREATOR must read fields in the same order its writeToParcel
 * writes them.
 */
package com.calrinor.nl.mobile.payments.modules.contact.data.domain

import android.os.Parcel
import android.os.Parcelable

sealed class MoccaAvailability : Parcelable {

    class Closed(
        val closedReason: ClosedReason
    ) : MoccaAvailability() {

        /**
         * Written to parcels by name, so renaming a constant breaks reading parcels written with
         * the old name.
         */
        enum class ClosedReason {
            CALENDAR,
            UNAVAILABLE,
            OVERLOAD,
            ERROR,
            OUTAGE
        }

        companion object CREATOR : Parcelable.Creator<Closed> {

            /**
             * A null string fails the !! check, and an unknown name makes valueOf throw
             * IllegalArgumentException.
             */
            override fun createFromParcel(parcel: Parcel) = Closed(
                ClosedReason.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<Closed>(size)
        }

        override fun describeContents() = 0

        override fun equals(other: Any?) = this === other || other is Closed && closedReason == other.closedReason

        override fun hashCode() = closedReason.hashCode()

        override fun toString() = "Closed(closedReason=$closedReason)"

        override fun writeToParcel(parcel: Parcel, flags: Int) {

            parcel.writeString(closedReason.name)
        }
    }

    class Open(
        val statistics: AvailabilityStatistics?
    ) : MoccaAvailability() {

        companion object CREATOR : Parcelable.Creator<Open> {

            override fun createFromParcel(parcel: Parcel) = Open(
                if (parcel.readInt() != 0) {
                    AvailabilityStatistics.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<Open>(size)
        }

        override fun describeContents() = 0

        override fun equals(other: Any?) = this === other || other is Open && statistics == other.statistics

        /**
         * Null statistics hash to 0, which is consistent with equals treating two Open(null) as
         * equal.
         */
        override fun hashCode() = statistics?.hashCode() ?: 0

        override fun toString(): String {

            return "Open(statistics=$statistics)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {

            // The let block yields Unit, never null, so the elvis branch writes 0 only when
            // statistics is null.
            statistics?.let {
                parcel.writeInt(1)
                statistics.writeToParcel(parcel, 0)
            } ?: parcel.writeInt(0)
        }
    }
}
