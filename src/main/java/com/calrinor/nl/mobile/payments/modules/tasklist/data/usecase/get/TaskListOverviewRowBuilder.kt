/*
 * Flattens a grouped TaskList into the ordered rows of the task list overview, each a
 * TaskListPositionMap holding a row type and its payload. buildRows walks three nested levels:
 * signability groups hold sign type sections, and those hold date groups. A non-signable group is
 * prefixed by its own header. addSection writes one type header per type, addDateGroups one date
 * header per date group, and addSignItems one row per task. Example: one non-signable group with
 * one type holding two date groups of one task each gives 1 + 1 + 2 × (1 + 1) = 6 rows. Header
 * rows carry localized strings from res, and task rows carry the task itself.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.DateItem
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.SignTypeItem
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.SignableTypeItem
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListOverviewItemRowType
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListPosition
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListPositionMap
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import util.aoh.TaskListDateFormatter
import util.taskmapping.TaskListOverviewItemMapper

/**
 * Uses get task list items use case result and transforms it into list of positions.
 *
 * @param res resource manager for resources localization.
 */
class TaskListOverviewRowBuilder(
    private val res: Resources,
    private val formatter: TaskListDateFormatter,
    private val rowTransformer: TaskListOverviewItemMapper,
) {

    /**
     * A null taskList or null taskListItems gives an empty list. Rows keep the input order, since
     * nothing here sorts.
     */
    fun buildRows(taskList: TaskList?): List<TaskListPosition<*>> {
        val positions = mutableListOf<TaskListPosition<*>>()
        taskList?.taskListItems?.forEach { signTypeItems ->
            // Add not signable header.
            if (!signTypeItems.isSignable) {
                positions.add(
                    TaskListPositionMap(
                        row = TaskListOverviewItemRowType.NON_SIGNABLE_ITEMS_HEADER,
                        itemObj = res.getString(R.string.tasklist_label_notToBeSentMobile),
                    ),
                )
            }
            // Signable groups get no group header, so their rows start directly with a type
            // header.
            addSection(positions, signTypeItems)
        }
        return positions
    }

    fun getHeaderType(signable: Boolean) =
        when (signable) {
            true -> TaskListOverviewItemRowType.SIGNABLE_TYPE_HEADER
            false -> TaskListOverviewItemRowType.NON_SIGNABLE_TYPE_HEADER
        }

    /**
     * isDirect wins over the date, so a direct item gets the direct execution label even when its
     * date is set. Otherwise a positive date is formatted, and anything else returns null, which
     * becomes the DATE_HEADER row's payload.
     */
    fun getDateLabel(signTypeItem: SignTypeItem, dateItem: DateItem): String? {
        // Date group header.
        val direct = dateItem.isDirect
        return when {
            // Direct execution header.
            direct -> {
                res.getString(
                    R.string.tasklist_label_executionDate_format,
                    res.getString(R.string.paymentDetails_label_direct),
                )
            }

            // Header with a formatted date.
            dateItem.date > 0 -> {
                // The wording follows signTypeItem.type rather than each task, so all date groups
                // under one type header share the expiry or execution label.
                getDateHeaderText(signTypeItem.type, dateItem)
            }
            // No date.
            else -> {
                null
            }
        }
    }

    private fun addSection(
        list: MutableList<TaskListPosition<*>>,
        signableTypeItem: SignableTypeItem,
    ) {
        signableTypeItem.items.forEach { signTypeItem ->
            // Sign type header
            list.add(
                TaskListPositionMap(
                    row = getHeaderType(signableTypeItem.isSignable),
                    itemObj = res.getString(signTypeItem.type.titleResId),
                ),
            )
            // Date grouped items
            addDateGroups(list, signTypeItem)
        }
    }

    private fun addDateGroups(
        list: MutableList<TaskListPosition<*>>,
        signTypeItem: SignTypeItem,
    ) {
        signTypeItem.items.forEach { dateItem ->
            // Date header
            list.add(
                TaskListPositionMap(
                    row = TaskListOverviewItemRowType.DATE_HEADER,
                    itemObj = getDateLabel(signTypeItem, dateItem),
                ),
            )
            // Task list items
            addSignItems(list, dateItem)
        }
    }

    private fun addSignItems(
        list: MutableList<TaskListPosition<*>>,
        dateItem: DateItem,
    ) {
        // Each task row gets its row type from rowTransformer and uses the task object as its
        // payload.
        dateItem.items.forEach { task ->
            list.add(
                TaskListPositionMap(
                    row = rowTransformer.convert(task),
                    itemObj = task,
                ),
            )
        }
    }

    /**
     * Example: an INQUIRIES_AND_ORDERS type with date d gives the expiry-date format filled with
     * formatTaskListDate(d). Any other category gives the execution-date format.
     */
    private fun getDateHeaderText(category: SignItemCategory, dateItem: DateItem) =
        when (category.isInquiryOrGeneric()) {
            true -> {
                // Show expiration date header instead of execution date.
                res.getString(
                    R.string.tasklist_label_expiryDate_format,
                    formatter.formatTaskListDate(dateItem.date),
                )
            }
            false -> res.getString(
                R.string.tasklist_label_executionDate_format,
                formatter.formatTaskListDate(dateItem.date),
            )
        }

    /**
     * Covers the same two categories that TaskDateItemMapper dates by expiration, which keeps the
     * header wording in line with the date stored there.
     */
    private fun SignItemCategory.isInquiryOrGeneric() =
        when (this) {
            SignItemCategory.INQUIRIES_AND_ORDERS, SignItemCategory.GENERIC -> true
            else -> false
        }
}
