/*
 * Builds the flat list of rows shown for the payment and cancel-payment groups of a task list. The
 * items are split by the given signing item ids. Matching items come first, under a single
 * new-payment header. The remaining items follow, with a title header for each sign type. In both
 * parts, each non-empty date group gets a date header and then one row per item. Header texts come
 * from Android resources, and the header type and date labels come from the row builder.
 */
package util.paymentdetails

import android.content.res.Resources
import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.PaymentTaskProvider
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.DateItem
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.SignTypeItem
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListOverviewItemRowType
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListPosition
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListPositionMap
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskListOverviewRowBuilder
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject

class TaskListRowMapper(
    private val res: Resources,
    private val mappingUseCase: TaskListOverviewRowBuilder
) : PaymentTaskProvider {

    override fun buildTaskItems(
        taskList: TaskList?,
        signingItems: List<SigningKeyValue>?
    ): List<TaskListPosition<*>> {
        // A null task list skips all building and returns an empty list, not even the new-payment
        // header.
        val taskListItems = ArrayList<TaskListPosition<*>>()
        taskList?.let {
            val signTypeItems = getPaymentSignTypeItems(taskList)
            // A null signing list is treated as no ids, so the first part selects nothing and the
            // second keeps every item.
            val signingItemIds = signingItems?.map { it.value } ?: emptyList()
            // The order matters: signing items must be appended before the date groups so they
            // appear at the top.
            addSignItems(taskListItems, signTypeItems, signingItemIds)
            addDateGroups(taskListItems, signTypeItems, signingItemIds)
        }
        return taskListItems
    }

    private fun addSignItems(
        taskListItems: ArrayList<TaskListPosition<*>>,
        signTypeItems: List<SignTypeItem>,
        signingItemIds: List<String>
    ) {
        // This header is added even when no item matches a signing id, so it can stand with no
        // rows under it.
        addNewPaymentHeader(taskListItems)

        val filteredItems = selectItems(signTypeItems, signingItemIds, true)
        val groupedItems = groupByType(filteredItems)

        // Unlike addDateGroups, this part adds no per-type title header; types are told apart only
        // by their date headers.
        groupedItems.forEach { (type, sections) ->
            if (hasItems(sections)) {
                sections.forEach { (date, items) ->
                    if (items.isNotEmpty()) {
                        addSection(taskListItems, type, Pair(date, items))
                    }
                }
            }
        }
    }

    private fun addDateGroups(
        taskListItems: ArrayList<TaskListPosition<*>>,
        signTypeItems: List<SignTypeItem>,
        signingItemIds: List<String>
    ) {
        val filteredItems = selectItems(signTypeItems, signingItemIds, false)
        val groupedItems = groupByType(filteredItems)

        groupedItems.forEach { (type, sections) ->
            if (hasItems(sections)) {
                addHeaderRow(taskListItems, type.type.titleResId)
                sections.forEach { (date, items) ->
                    if (items.isNotEmpty()) {
                        addSection(taskListItems, type, Pair(date, items))
                    }
                }
            }
        }
    }

    private fun addSection(
        taskListItems: ArrayList<TaskListPosition<*>>,
        type: SignTypeItem,
        section: Pair<DateItem, List<TaskListObject>>
    ) {
        addDateHeader(taskListItems, type, section.first)
        section.second.forEach { item ->
            taskListItems.add(TaskListPositionMap(TaskListOverviewItemRowType.ITEM_PAYMENT, item))
        }
    }

    // include = true keeps only the signing items, otherwise the signing items are left out
    private fun selectItems(
        signTypeItems: List<SignTypeItem>,
        signingItemIds: List<String>,
        include: Boolean
    ): List<Triple<SignTypeItem, DateItem, List<TaskListObject>>> {
        return signTypeItems.filterNotNull().flatMap { type ->
            type.items.map { dateItem ->
                Triple(type, dateItem, selectObjects(dateItem.items, signingItemIds, include))
            }
        }
    }

    private fun selectObjects(
        items: List<TaskListObject>,
        signingItemIds: List<String>,
        include: Boolean
    ): List<TaskListObject> {
        // For example, with ids ["A"] and items A and B: include keeps [A], exclude keeps [B].
        // With no ids, include keeps nothing and exclude keeps both.
        return when {
            include -> items.filter { it.itemId in signingItemIds }
            signingItemIds.isNotEmpty() -> items.filter { it.itemId !in signingItemIds }
            else -> items
        }
    }

    private fun groupByType(
        items: List<Triple<SignTypeItem, DateItem, List<TaskListObject>>>
    ): Map<SignTypeItem, MutableList<Pair<DateItem, List<TaskListObject>>>> {
        // The LinkedHashMap keeps types in first-seen order, so the row order follows the task
        // list. Equal SignTypeItem keys merge into one group.
        val grouped = LinkedHashMap<SignTypeItem, MutableList<Pair<DateItem, List<TaskListObject>>>>()
        items.forEach { (type, date, objects) ->
            grouped.getOrPut(type) { mutableListOf() }.add(Pair(date, objects))
        }
        return grouped
    }

    private fun hasItems(
        sections: List<Pair<DateItem, List<TaskListObject>>>
    ): Boolean {
        return sections.any {
            it.second.isNotEmpty()
        }
    }

    private fun getPaymentSignTypeItems(taskList: TaskList): List<SignTypeItem> {
        // Flattens the sign type items of every task list entry, then keeps only the PAYMENTS and
        // CANCEL_PAYMENTS categories.
        return taskList.taskListItems.flatMap {
            it.items
        }.filter {
            isPaymentType(it)
        }
    }

    private fun isPaymentType(item: SignTypeItem) = when(item.type) {
        SignItemCategory.PAYMENTS,
        SignItemCategory.CANCEL_PAYMENTS -> true
        else -> false
    }

    private fun addNewPaymentHeader(items: ArrayList<TaskListPosition<*>>) {
        items.add(TaskListPositionMap(TaskListOverviewItemRowType.NEW_PAYMENT_HEADER,
            res.getString(R.string.payment_label_newMultiplePayments)))
    }

    private fun addHeaderRow(items: ArrayList<TaskListPosition<*>>, @StringRes textResId: Int) {
        // The header type comes from the row builder with true; the header text is the sign type's
        // title string.
        items.add(TaskListPositionMap(mappingUseCase.getHeaderType(true), res.getString(textResId)))
    }

    private fun addDateHeader(items: ArrayList<TaskListPosition<*>>, type: SignTypeItem, date: DateItem) {
        // The date label is produced by the row builder from both the sign type and the date
        // group.
        items.add(TaskListPositionMap(TaskListOverviewItemRowType.DATE_HEADER, mappingUseCase.getDateLabel(type, date)))
    }

}
