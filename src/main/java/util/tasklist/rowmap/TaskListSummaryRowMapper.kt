/*
 * Maps each summary row type to a view holder class and a layout resource, the same way the
 * overview mapper does for its list. Header rows reuse the header layouts of the overview list,
 * while task rows get summary-specific layouts. SUMMARY_NORMAL_PAYMENT has no branch in
 * getLayoutResId. Like null and unmatched types, it gets task_list_row_overview_payments_normal
 * from else, paired with PaymentViewHolder.
 */
package util.tasklist.rowmap

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListSummaryItemRowType
import util.tasklist3.TaskSummaryBinders

class TaskListSummaryRowMapper {

    /**
     * A null type reaches else, as does any type without a branch, and renders as a payment row.
     */
    fun getViewHolderClass(type: TaskListSummaryItemRowType?): Class<out RecyclerView.ViewHolder> = when (type) {
        TaskListSummaryItemRowType.SIGNABLE_TYPE_HEADER -> TaskSummaryBinders.SignableHeaderViewHolder::class.java
        TaskListSummaryItemRowType.DATE_HEADER -> TaskSummaryBinders.DateHeaderViewHolder::class.java
        TaskListSummaryItemRowType.SUMMARY_NORMAL_PAYMENT -> TaskSummaryBinders.PaymentViewHolder::class.java
        TaskListSummaryItemRowType.SUMMARY_GEOPROFILE_TASK -> TaskSummaryBinders.GeoProfileViewHolder::class.java
        TaskListSummaryItemRowType.SUMMARY_PAYMENT_LIMIT_TASK -> TaskSummaryBinders.PaymentLimitViewHolder::class.java
        TaskListSummaryItemRowType.SUMMARY_INVESTMENT_TASK -> TaskSummaryBinders.InvestmentViewHolder::class.java
        TaskListSummaryItemRowType.SUMMARY_DEBITCARD_TASK -> TaskSummaryBinders.DebitCardViewHolder::class.java
        // Debit card and virtual card tasks share DebitCardViewHolder but get different layouts
        // below, so this one holder class is paired with two layouts.
        TaskListSummaryItemRowType.SUMMARY_VIRTUAL_CARD_TASK -> TaskSummaryBinders.DebitCardViewHolder::class.java

        else -> TaskSummaryBinders.PaymentViewHolder::class.java // Force payments just in case nothing is matched..
    }

    @LayoutRes
    fun getLayoutResId(type: TaskListSummaryItemRowType?): Int = when (type) {
        // These header layouts are the same resources the overview mapper returns for its signable
        // type and date headers.
        TaskListSummaryItemRowType.SIGNABLE_TYPE_HEADER -> R.layout.task_list_header_signable_type_title
        TaskListSummaryItemRowType.DATE_HEADER -> R.layout.task_list_header_sign_date
        TaskListSummaryItemRowType.SUMMARY_GEOPROFILE_TASK -> R.layout.task_list_summary_row_geoprofile
        TaskListSummaryItemRowType.SUMMARY_PAYMENT_LIMIT_TASK -> R.layout.task_list_summary_row_payment_limit
        TaskListSummaryItemRowType.SUMMARY_INVESTMENT_TASK -> R.layout.task_list_summary_row_investment
        TaskListSummaryItemRowType.SUMMARY_DEBITCARD_TASK -> R.layout.task_list_summary_row_debitcard_request
        TaskListSummaryItemRowType.SUMMARY_VIRTUAL_CARD_TASK -> R.layout.task_list_summary_row_virtual_debitcard_request

        else -> R.layout.task_list_row_overview_payments_normal
    }
}
