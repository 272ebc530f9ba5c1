/*
 * Maps each overview row type to a RecyclerView view holder class and to the layout resource for
 * rows of that type. Both methods branch on the same row types, so a type added to one when block
 * needs a matching branch in the other to keep its holder and layout paired. Null or unmatched
 * types fall back to the payment row in both methods, giving PaymentRowHolder with
 * task_list_row_payments.
 */
package util.tasklist.rowmap

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListOverviewItemRowType
import util.tasklist3.TaskListRowBinder

class TaskListOverviewRowMapper {

    /**
     * Returns a class rather than an instance, so the holder is created elsewhere. A null type
     * reaches else, as does any type without a branch.
     */
    fun getViewHolderClass(type: TaskListOverviewItemRowType?): Class<out RecyclerView.ViewHolder> = when (type) {
        TaskListOverviewItemRowType.ITEM_PAYMENT -> TaskListRowBinder.PaymentRowHolder::class.java
        TaskListOverviewItemRowType.ITEM_INVESTMENT_TASKS -> TaskListRowBinder.InvestmentRowHolder::class.java
        TaskListOverviewItemRowType.ITEM_DIRECT_DEBT -> TaskListRowBinder.DirectDebitRowHolder::class.java
        TaskListOverviewItemRowType.ITEM_REFUND_DIRECT_DEBIT -> TaskListRowBinder.RefundDirectDebitRowHolder::class.java
        // Both header types share one holder here and one layout in getLayoutResId.
        TaskListOverviewItemRowType.NEW_PAYMENT_HEADER, TaskListOverviewItemRowType.SIGNABLE_TYPE_HEADER -> TaskListRowBinder.SignableHeaderHolder::class.java
        TaskListOverviewItemRowType.DATE_HEADER -> TaskListRowBinder.DateHeaderHolder::class.java
        TaskListOverviewItemRowType.GEO_TASK_LIST_ITEM -> TaskListRowBinder.GeoProfileRowHolder::class.java
        // Debit card requests and generic rows share the generic holder here and the generic
        // orders layout below.
        TaskListOverviewItemRowType.DEBIT_CARD_REQUEST_ITEM, TaskListOverviewItemRowType.GENERIC -> TaskListRowBinder.GenericRowHolder::class.java
        TaskListOverviewItemRowType.VIRTUAL_CARD_SETTINGS_ITEM -> TaskListRowBinder.VirtualDebitCardRowHolder::class.java
        // Non-signable headers get separate holders and layouts, unlike the signable headers,
        // which share one of each.
        TaskListOverviewItemRowType.NON_SIGNABLE_ITEMS_HEADER -> TaskListRowBinder.ItemTitleHolder::class.java
        TaskListOverviewItemRowType.NON_SIGNABLE_TYPE_HEADER -> TaskListRowBinder.TypeTitleHolder::class.java
        TaskListOverviewItemRowType.LIMIT_UPDATE_ITEM -> TaskListRowBinder.PaymentLimitsRowHolder::class.java
        // A row type missing from this when block renders as a payment row instead of failing, so
        // a new type must be added here explicitly.
        TaskListOverviewItemRowType.UNKNOWN_MESSAGE_TYPE_FOOTER -> TaskListRowBinder.FooterHolder::class.java

        else -> TaskListRowBinder.PaymentRowHolder::class.java // Force payments just in case nothing is matched..
    }

    @LayoutRes
    fun getLayoutResId(type: TaskListOverviewItemRowType?): Int = when (type) {
        TaskListOverviewItemRowType.ITEM_DIRECT_DEBT -> R.layout.task_list_row_direct_debt
        TaskListOverviewItemRowType.ITEM_REFUND_DIRECT_DEBIT -> R.layout.task_list_row_refund_direct_debt
        TaskListOverviewItemRowType.NEW_PAYMENT_HEADER, TaskListOverviewItemRowType.SIGNABLE_TYPE_HEADER -> R.layout.task_list_header_signable_type_title
        TaskListOverviewItemRowType.DATE_HEADER -> R.layout.task_list_header_sign_date
        TaskListOverviewItemRowType.ITEM_INVESTMENT_TASKS -> R.layout.task_list_row_investment_tasks
        TaskListOverviewItemRowType.GEO_TASK_LIST_ITEM -> R.layout.task_list_row_geoprofile_tasks_content
        TaskListOverviewItemRowType.VIRTUAL_CARD_SETTINGS_ITEM -> R.layout.task_list_row_virtual_debitcard_request
        TaskListOverviewItemRowType.DEBIT_CARD_REQUEST_ITEM, TaskListOverviewItemRowType.GENERIC -> R.layout.task_list_row_generic_orders

        TaskListOverviewItemRowType.NON_SIGNABLE_ITEMS_HEADER -> R.layout.task_list_header_nonsignable_title
        TaskListOverviewItemRowType.NON_SIGNABLE_TYPE_HEADER -> R.layout.task_list_header_nonsignable_type_title
        // The footer for unknown items uses its own layout, paired with FooterHolder.
        TaskListOverviewItemRowType.UNKNOWN_MESSAGE_TYPE_FOOTER -> R.layout.task_list_footer_unknown_items
        TaskListOverviewItemRowType.LIMIT_UPDATE_ITEM -> R.layout.task_list_row_paymentlimit_tasks_content
        else -> R.layout.task_list_row_payments
    }
}
