/*
 * Maps a task object's typeGroup to an overview row type. Each cancel group shares the row of its
 * base group. Card settings tasks are split further by which detail item they carry.
 */
package util.taskmapping

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListOverviewItemRowType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.*
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.converter.Converter

class TaskListOverviewItemMapper : Converter<TaskListObject?, TaskListOverviewItemRowType> {
    override fun convert(input: TaskListObject?): TaskListOverviewItemRowType {

        // A null input, a null typeGroup or any unlisted group falls to else, giving
        // UNKNOWN_MESSAGE_TYPE_FOOTER.
        val rowType = when(input?.typeGroup){
            INVESTIMENT_TASKS,CANCEL_INVESTIMENT_TASKS -> TaskListOverviewItemRowType.ITEM_INVESTMENT_TASKS
            DEBT, CANCEL_DEBT -> TaskListOverviewItemRowType.ITEM_DIRECT_DEBT
            REFUND_DEBT -> TaskListOverviewItemRowType.ITEM_REFUND_DIRECT_DEBIT
            PAYMENTS, CANCEL_PAYMENTS -> TaskListOverviewItemRowType.ITEM_PAYMENT
            INQUIRIES_AND_ORDERS -> TaskListOverviewItemRowType.ITEM_INQUIRIES_AND_ORDERS
            CARD_SETTINGS_TASKS -> getSubTypeForCardReset(input)
            CARD_TASKS -> TaskListOverviewItemRowType.DEBIT_CARD_REQUEST_ITEM
            VIRTUAL_CARD_SETTINGS_TASKS -> TaskListOverviewItemRowType.VIRTUAL_CARD_SETTINGS_ITEM
            GENERIC -> TaskListOverviewItemRowType.GENERIC
            else -> TaskListOverviewItemRowType.UNKNOWN_MESSAGE_TYPE_FOOTER
        }

        // Only the card settings branch can yield null here, and that case also falls back to
        // UNKNOWN_MESSAGE_TYPE_FOOTER.
        return rowType ?: TaskListOverviewItemRowType.UNKNOWN_MESSAGE_TYPE_FOOTER
    }

    /**
     * A geo profile item wins over a payment limit item. If a task carries both, the result is
     * GEO_TASK_LIST_ITEM. If it carries neither, this returns null.
     */
    private fun getSubTypeForCardReset(input: TaskListObject?): TaskListOverviewItemRowType? {
        return if (input?.details?.taskListGeoProfileItem != null)
            TaskListOverviewItemRowType.GEO_TASK_LIST_ITEM
        else
            if (input?.details?.taskListPaymentLimitItem != null)
                TaskListOverviewItemRowType.LIMIT_UPDATE_ITEM
            else
                null
    }
}
