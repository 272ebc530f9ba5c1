/*
 * Carries a debit-card task-list entry (account number, card number and optional request type)
 * across Android Parcels. The two strings are written directly, while the nullable
 * DebitCardRequestType is preceded by a presence int and stored by name. readFromParcel reads the
 * fields back in that same order.
 */
package com.calrinor.nl.mobile.payments.shared.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Debit cards task list object
 *
 * @property accountNumber String
 * @property cardNumber String
 * @property typeOfRequest DebitCardRequestType?
 */
data class TaskListDebitCardItem(
    var accountNumber: String? = null,
    var cardNumber: String? = null,
    var typeOfRequest: DebitCardRequestType? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Parcel.writeString accepts null and readString returns it as null, so these nullable
        // strings need no presence flag, unlike the enum below.
        parcel.writeString(accountNumber)
        parcel.writeString(cardNumber)
        typeOfRequest?.also {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
    }

    /** Structured array initialization using [Parcelable.Creator] */
    companion object {
        @JvmField val CREATOR = TaskListDebitCardItemCreator()
    }

    class TaskListDebitCardItemCreator : Parcelable.Creator<TaskListDebitCardItem> {
        override fun createFromParcel(parcel: Parcel): TaskListDebitCardItem = readFromParcel(parcel)

        override fun newArray(size: Int): Array<TaskListDebitCardItem?> = createArray(size)

        fun readFromParcel(input: Parcel): TaskListDebitCardItem =
            with(input) {
                TaskListDebitCardItem(
                    accountNumber = readString(),
                    cardNumber = readString(),
                    typeOfRequest =
                        if (readInt() != 0) {
                            // The flag read just before decides whether a name follows; an
                            // unrecognised name makes valueOf throw.
                            DebitCardRequestType.valueOf(readString()!!)
                        } else {
                            null
                        },
                )
            }

        fun createArray(size: Int): Array<TaskListDebitCardItem?> = arrayOfNulls(size)
    }
}
