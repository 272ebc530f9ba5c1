/*
 * Holds the details shown for one task list item and copies them through an Android Parcel. The
 * item can be a payment, a standing order, an investment order, a card, a limit or a fee item.
 * writeToParcel writes every property in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Booleans travel as 1/0 ints, and nullable
 * enums and nested items are preceded by a presence flag. A property added here must go into both
 * methods at the same position, or every later read will be misaligned.
 */
package com.calrinor.nl.mobile.payments.shared.models

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.shared.models.data.request.OptionOrderRequest
import com.calrinor.nl.mobile.payments.shared.models.data.result.PaymentInstructionFrequency
import com.calrinor.nl.mobile.payments.shared.models.data.result.TasklistFundType

/**
 * Every property is mutable and has a default, so an empty instance can be built and filled field
 * by field. The order of the parameters matters: the Parcel constructor passes its reads to them
 * by position.
 */
data class TaskListItemDetails(
    var accountNumberOrderingParty: String? = null,
    var nameOrderingParty: String? = null,
    var accountNumberBeneficiary: String? = null,
    var nameBeneficiary: String? = null,
    var amount: Amount? = null,
    var executionDate: Long = 0,
    var indicationImmediate: Boolean = false,
    var indicationInstant: Boolean = false,
    var isStandingOrder: Boolean = false,
    var remainingBalance: Amount? = null,
    var minimumTransferAmount: Amount? = null,
    var maximumTransferAmount: Amount? = null,
    var lastExecutionDate: Long = 0,
    var isVariableAmount: Boolean = false,
    var recurrenceFrequency: PaymentInstructionFrequency? = null,
    var indicationEndOfMonth: Boolean = false,
    var frequencyMultiplier: Int = 0,
    var exemptedMonth: String? = null,
    var blockedMonths: List<String>? = null,
    var fundLongName: String? = null,
    var investmentQuantity: String? = null,
    var investmentTypeResId: Int = 0,
    var endToEndReference: String? = null,
    var remittanceInfo: String? = null,
    var remittanceInfoType: SepaTxType? = null,
    var taskListGeoProfileItem: TaskListGeoProfileItem? = null,
    var taskListPaymentLimitItem: TaskListPaymentLimitItem? = null,
    var taskListDebitCardItem: TaskListDebitCardItem? = null,
    var taskListVirtualDebitCardRequestItem: TaskListVirtualDebitCardItem? = null,
    var period: String? = null,
    var currencyCodeLimit: String? = null,
    var limitValue: String? = null,
    var fundType: TasklistFundType? = null,
    var indicationOpenClose: OptionOrderRequest.IndicationOpenClose? = null,
    var indicationParts: Boolean = false,
    var indicationSellWholeAsset: Boolean = false,
    var feeStructureTaskItem: SignItemPayload? = null
) : Parcelable {
    // Kotlin evaluates the arguments left to right, so each read consumes the next value in the
    // order writeToParcel produced them. For a flagged value, takeIf turns a 0 flag into null and
    // the let is skipped, so nothing more is consumed. For example, a null recurrenceFrequency was
    // written as a single 0, and the next read goes straight to indicationEndOfMonth.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(TaskListItemDetails::class.java.classLoader),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readParcelable(TaskListItemDetails::class.java.classLoader),
        parcel.readParcelable(TaskListItemDetails::class.java.classLoader),
        parcel.readParcelable(TaskListItemDetails::class.java.classLoader),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt().takeIf { it != 0 }?.let { PaymentInstructionFrequency.valueOf(parcel.readString() as String) },
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { SepaTxType.valueOf(parcel.readString() as String) },
        parcel.readInt().takeIf { it != 0 }?.let { TaskListGeoProfileItem.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { TaskListPaymentLimitItem.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { TaskListDebitCardItem.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { TaskListVirtualDebitCardItem.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { TasklistFundType.valueOf(parcel.readString() as String) },
        parcel.readInt().takeIf { it != 0 }?.let { OptionOrderRequest.IndicationOpenClose.valueOf(parcel.readString() as String) },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readParcelable(TaskListItemDetails::class.java.classLoader)
    )

    // The Amount fields and feeStructureTaskItem pass on the caller's flags, while the four nested
    // task items are always written with flags 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNumberOrderingParty)
        parcel.writeString(nameOrderingParty)
        parcel.writeString(accountNumberBeneficiary)
        parcel.writeString(nameBeneficiary)
        // writeParcelable stores the object's class name before its contents and accepts null. The
        // matching readParcelable resolves that class with this class's loader.
        parcel.writeParcelable(amount, flags)
        parcel.writeLong(executionDate)
        // The reader maps any nonzero int back to true.
        parcel.writeInt(if (indicationImmediate) 1 else 0)
        parcel.writeInt(if (indicationInstant) 1 else 0)
        parcel.writeInt(if (isStandingOrder) 1 else 0)
        parcel.writeParcelable(remainingBalance, flags)
        parcel.writeParcelable(minimumTransferAmount, flags)
        parcel.writeParcelable(maximumTransferAmount, flags)
        parcel.writeLong(lastExecutionDate)
        parcel.writeInt(if (isVariableAmount) 1 else 0)
        // Nullable enums and nested items are preceded by a presence flag (1 = present, 0 = null)
        parcel.writeInt(if (recurrenceFrequency != null) 1 else 0)
        // The enum is written by constant name and read back with valueOf, so the name must match
        // a constant of the enum that exists when the value is read.
        recurrenceFrequency?.let { parcel.writeString(it.name) }
        parcel.writeInt(if (indicationEndOfMonth) 1 else 0)
        parcel.writeInt(frequencyMultiplier)
        parcel.writeString(exemptedMonth)
        // Pairs with createStringArrayList on the reading side, which also returns null when a
        // null list was written.
        parcel.writeStringList(blockedMonths)
        parcel.writeString(fundLongName)
        parcel.writeString(investmentQuantity)
        // This is a plain int that is copied unchanged in both directions.
        parcel.writeInt(investmentTypeResId)
        parcel.writeString(endToEndReference)
        parcel.writeString(remittanceInfo)
        parcel.writeInt(if (remittanceInfoType != null) 1 else 0)
        remittanceInfoType?.let { parcel.writeString(it.name) }
        parcel.writeInt(if (taskListGeoProfileItem != null) 1 else 0)
        // The nested item is written inline, without a class name. For that reason the reader
        // calls that type's CREATOR directly instead of readParcelable.
        taskListGeoProfileItem?.writeToParcel(parcel, 0)
        parcel.writeInt(if (taskListPaymentLimitItem != null) 1 else 0)
        taskListPaymentLimitItem?.writeToParcel(parcel, 0)
        parcel.writeInt(if (taskListDebitCardItem != null) 1 else 0)
        taskListDebitCardItem?.writeToParcel(parcel, 0)
        parcel.writeInt(if (taskListVirtualDebitCardRequestItem != null) 1 else 0)
        taskListVirtualDebitCardRequestItem?.writeToParcel(parcel, 0)
        parcel.writeString(period)
        parcel.writeString(currencyCodeLimit)
        parcel.writeString(limitValue)
        // fundType and indicationOpenClose follow the same flag-then-name pattern as
        // recurrenceFrequency.
        parcel.writeInt(if (fundType != null) 1 else 0)
        fundType?.let { parcel.writeString(it.name) }
        parcel.writeInt(if (indicationOpenClose != null) 1 else 0)
        indicationOpenClose?.let { parcel.writeString(it.name) }
        parcel.writeInt(if (indicationParts) 1 else 0)
        parcel.writeInt(if (indicationSellWholeAsset) 1 else 0)
        // This is the last value written, and it matches the final readParcelable in the
        // constructor.
        parcel.writeParcelable(feeStructureTaskItem, flags)
    }

    // Returning 0 declares that no file descriptors are among the written contents.
    override fun describeContents(): Int {
        return 0
    }

    // Because the companion object is named CREATOR, it compiles to the static CREATOR field that
    // Android looks up to rebuild Parcelable objects.
    companion object CREATOR : Parcelable.Creator<TaskListItemDetails> {
        override fun createFromParcel(parcel: Parcel): TaskListItemDetails {
            return TaskListItemDetails(parcel)
        }

        /**
         * Gives Android a correctly typed array for unparcelling arrays of this class. Its slots
         * start as null and are filled in afterwards.
         */
        override fun newArray(size: Int): Array<TaskListItemDetails?> {
            return arrayOfNulls(size)
        }
    }
}
