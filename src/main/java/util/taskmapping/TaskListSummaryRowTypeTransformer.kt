/*
 * Converts an overview row type to its summary row type. Headers and the geo profile, limit,
 * investment, card, inquiry and generic rows each map one to one.
 */
package util.taskmapping

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListOverviewItemRowType
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListOverviewItemRowType.*
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListSummaryItemRowType
import util.converter.Converter

class TaskListSummaryRowTypeTransformer : Converter<TaskListOverviewItemRowType?, TaskListSummaryItemRowType> {
    override fun convert(input: TaskListOverviewItemRowType?): TaskListSummaryItemRowType {
        // Any other value falls to SUMMARY_NORMAL_PAYMENT, including null, the payment, direct
        // debit and refund rows, and UNKNOWN_MESSAGE_TYPE_FOOTER. TaskListGrouper relies on the
        // GENERIC and SUMMARY_MCD_TASK results to find its separators.
        return when (input) {
            DATE_HEADER -> TaskListSummaryItemRowType.DATE_HEADER
            SIGNABLE_TYPE_HEADER -> TaskListSummaryItemRowType.SIGNABLE_TYPE_HEADER
            GEO_TASK_LIST_ITEM -> TaskListSummaryItemRowType.SUMMARY_GEOPROFILE_TASK
            LIMIT_UPDATE_ITEM -> TaskListSummaryItemRowType.SUMMARY_PAYMENT_LIMIT_TASK
            ITEM_INVESTMENT_TASKS -> TaskListSummaryItemRowType.SUMMARY_INVESTMENT_TASK
            DEBIT_CARD_REQUEST_ITEM -> TaskListSummaryItemRowType.SUMMARY_DEBITCARD_TASK
            VIRTUAL_CARD_SETTINGS_ITEM -> TaskListSummaryItemRowType.SUMMARY_VIRTUAL_CARD_TASK
            ITEM_INQUIRIES_AND_ORDERS -> TaskListSummaryItemRowType.SUMMARY_MCD_TASK
            GENERIC -> TaskListSummaryItemRowType.GENERIC
            else -> TaskListSummaryItemRowType.SUMMARY_NORMAL_PAYMENT
        }
    }
}
