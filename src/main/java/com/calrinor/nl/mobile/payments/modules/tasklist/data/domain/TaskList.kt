package com.calrinor.nl.mobile.payments.modules.tasklist.data.domain

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.CurrencyRegistry
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import kotlinx.parcelize.parcelableCreator

/**
 * Class which represent a leaf zoomed out version of a task list in the application
 *
 * @param taskListItems :  list containing a group of item.
 * @param count             : number of all items under taskListItems.
 * @param containsUnknownItems : true if at least one element contains a invalid type.
 * @param taskListSummary : info about a section in the task list screen.
 *
 * @constructor Creates an empty task list.
 * */
data class TaskList(
    var taskListItems: MutableList<SignableTypeItem> = ArrayList(),
    var count: Int = 0,
    var containsUnknownItems: Boolean = false,
    var taskListSummary: MutableList<TaskListSummaryInfoObject> = ArrayList()
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes: item count and items, count, flag as int, then
     * summary count and summaries. Both sides must change together.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<SignableTypeItem>(size).apply {
                repeat(size) {
                    add(SignableTypeItem.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt().let { size ->
            ArrayList<TaskListSummaryInfoObject>(size).apply {
                repeat(size) {
                    add(parcelableCreator<TaskListSummaryInfoObject>().createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(taskListItems.size)
        taskListItems.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(count)
        parcel.writeInt(if (containsUnknownItems) 1 else 0)
        parcel.writeInt(taskListSummary.size)
        taskListSummary.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int = 0

    /**
     * Add the information to the summary in the task list screen.
     * */
    fun addSummary(infoObject: TaskListSummaryInfoObject) {
        // Summaries are merged by type, so each type appears at most once in taskListSummary.
        taskListSummary.find {
            it.summaryInfoType == infoObject.summaryInfoType
        }?.let {
            // For example, an existing entry with 2 tasks merged with one of 3 ends with 5.
            it.numberTasks = it.numberTasks.plus(infoObject.numberTasks)
            val amount = infoObject.totalAmount
            if (amount != null) {
                // A missing total starts at zero in the default currency, so the first incoming
                // amount is added rather than dropped. A null incoming amount leaves the total
                // unchanged.
                if (it.totalAmount == null) {
                    it.totalAmount = Amount(0L, CurrencyRegistry.DEFAULT_CODE)
                }
                it.totalAmount!!.add(amount)
            }
        } ?: taskListSummary.add(infoObject)
    }

    /**
     * Find the matching element by ID
     * @param itemId the id of the item to search
     * @return null if no item matches, or the task with matching ID
     * */
    fun findItemById(itemId: String): TaskListObject? =
        taskListItems.flatMap { it.items }.flatMap { it.items }.flatMap { it.items }
            .firstOrNull { it.itemId == itemId }

    companion object CREATOR : Parcelable.Creator<TaskList> {
        override fun createFromParcel(parcel: Parcel): TaskList = TaskList(parcel)
        override fun newArray(size: Int): Array<TaskList?> = arrayOfNulls(size)
    }
}
