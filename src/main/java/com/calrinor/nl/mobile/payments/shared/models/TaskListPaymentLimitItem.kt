/*
 * Describes a requested payment limit change for one account and card, with its period, limit
 * kind, duration kind and amount, and carries it as a Parcelable. writeToParcel stores enums by
 * name and booleans as 1 or 0, and the creator reads them back in the same order, so the two lists
 * must stay aligned.
 */
package com.calrinor.nl.mobile.payments.shared.models

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.shared.models.DebitCard.DurationType
import com.calrinor.nl.mobile.payments.shared.models.DebitCard.LimitType

data class TaskListPaymentLimitItem(
    var accountNumber: String? = null,
    var cardNumber: String? = null,
    var startDate: Long = 0,
    var endDate: Long = 0,
    var limitType: LimitType = LimitType.UNKNOWN,
    var durationType: DurationType = DurationType.UNKNOWN,
    var changed: Boolean = false,
    var limit: Amount? = null,
    var cancellation: Boolean = false

) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNumber)
        parcel.writeString(cardNumber)
        parcel.writeLong(startDate)
        parcel.writeLong(endDate)
        // The names are restored with valueOf, which throws for a name that is not a constant of
        // LimitType or DurationType.
        parcel.writeString(limitType.name)
        parcel.writeString(durationType.name)
        parcel.writeInt(if (changed) 1 else 0)
        // limit may be null; it is written with its class name and read back using this class's
        // loader.
        parcel.writeParcelable(limit, flags)
        parcel.writeInt(if (cancellation) 1 else 0)
    }

    open class TaskListPaymentLimitItemCreator : Parcelable.Creator<TaskListPaymentLimitItem> {
        override fun createFromParcel(parcel: Parcel): TaskListPaymentLimitItem =
            TaskListPaymentLimitItem(
                accountNumber = parcel.readString(),
                cardNumber = parcel.readString(),
                startDate = parcel.readLong(),
                endDate = parcel.readLong(),
                limitType = LimitType.valueOf(parcel.readString()),
                durationType = DurationType.valueOf(parcel.readString()),
                changed = parcel.readInt() != 0,
                limit = parcel.readParcelable<Amount>(TaskListPaymentLimitItem::class.java.classLoader),
                cancellation = parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<TaskListPaymentLimitItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The companion named CREATOR provides the static field Android uses to rebuild this item from
     * a parcel.
     */
    companion object CREATOR : TaskListPaymentLimitItemCreator()
}
