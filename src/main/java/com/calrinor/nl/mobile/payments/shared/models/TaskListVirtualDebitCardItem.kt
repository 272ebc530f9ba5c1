/*
 * Carries the account number, card number and amount of a virtual debit card task item between
 * Android components as a Parcelable. writeToParcel and the creator handle the three fields in the
 * same order, and amount may be null.
 */
package com.calrinor.nl.mobile.payments.shared.models

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount

data class TaskListVirtualDebitCardItem(
    var accountNumber: String? = null,
    var cardNumber: String? = null,
    var amount: Amount? = null

) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNumber)
        parcel.writeString(cardNumber)
        // The amount is written with its class name, so createFromParcel reads it back with this
        // class's loader.
        parcel.writeParcelable(amount, flags)
    }

    open class TaskListVirtualDebitCardItemCreator : Parcelable.Creator<TaskListVirtualDebitCardItem> {
        override fun createFromParcel(parcel: Parcel): TaskListVirtualDebitCardItem =
            TaskListVirtualDebitCardItem(
                accountNumber = parcel.readString(),
                cardNumber = parcel.readString(),
                amount = parcel.readParcelable<Amount>(TaskListVirtualDebitCardItem::class.java.classLoader)
            )

        override fun newArray(size: Int): Array<TaskListVirtualDebitCardItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The companion named CREATOR provides the static field Android uses to rebuild this item.
     */
    companion object CREATOR : TaskListVirtualDebitCardItemCreator()
}
