/*
 * Carries a geo profile entry for the task list across Android Parcels: account and card numbers,
 * a start and end timestamp, a geo profile type and a duration type. writeToParcel and the
 * creator's readFromParcel use the same fixed order of two strings, two longs and two enum names.
 * There are no presence flags because only the strings can be null.
 */
package com.calrinor.nl.mobile.payments.shared.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Geo profile item for the task list screen
 *
 * Contains the main data regarding a geo profile
 *
 * @property accountNumber String
 * @property cardNumber String
 * @property startDate Long
 * @property endDate Long
 * @property geoProfileType DebitCard.GeoProfileType
 * @property type DebitCard.DurationType
 */
data class TaskListGeoProfileItem(
    var accountNumber: String? = null,
    var cardNumber: String? = null,
    var startDate: Long = 0L,
    var endDate: Long = 0L,
    var geoProfileType: DebitCard.GeoProfileType = DebitCard.GeoProfileType.UNKNOWN,
    var type: DebitCard.DurationType = DebitCard.DurationType.UNKNOWN,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ): Unit =
        with(parcel) {
            writeString(accountNumber)
            writeString(cardNumber)
            // The dates default to 0L when not set, and that value is written as-is, so a reader
            // cannot tell an unset date from an actual 0.
            writeLong(startDate)
            writeLong(endDate)
            // The enums are non-null with UNKNOWN defaults, so their names are always written
            // without a flag, and reading them back through valueOf with !! relies on that.
            writeString(geoProfileType.name)
            writeString(type.name)
        }

    /** Structured array initialization using [Parcelable.Creator] */
    companion object {
        @JvmField val CREATOR = TaskListGeoProfileItemCreator()
    }

    class TaskListGeoProfileItemCreator : Parcelable.Creator<TaskListGeoProfileItem> {
        override fun createFromParcel(parcel: Parcel): TaskListGeoProfileItem = readFromParcel(parcel)

        override fun newArray(size: Int): Array<TaskListGeoProfileItem?> = createArray(size)

        fun readFromParcel(input: Parcel): TaskListGeoProfileItem =
            with(input) {
                TaskListGeoProfileItem(
                    accountNumber = readString(),
                    cardNumber = readString(),
                    startDate = readLong(),
                    endDate = readLong(),
                    geoProfileType = DebitCard.GeoProfileType.valueOf(readString()!!),
                    type = DebitCard.DurationType.valueOf(readString()!!),
                )
            }

        /**
         * Supplies the array that Parcelable.Creator.newArray returns, with every slot starting as
         * null.
         */
        fun createArray(size: Int): Array<TaskListGeoProfileItem?> = arrayOfNulls(size)
    }
}
