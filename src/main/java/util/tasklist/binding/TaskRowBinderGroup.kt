/*
 * Binds holders from TaskSummaryBinders by matching the holder type, like the full list binder,
 * but its only input is the wrapper: there is no position, callback or footer flag. Header, geo
 * profile and payment limit holders take the wrapper directly. Payment, investment and debit card
 * holders get row data built from the wrapper's TaskListObject, with formatters resolved from Koin
 * at each bind.
 */
package util.tasklist.binding

import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.extensions.doNothing
import util.aoh.AmountFormatter
import util.aoh.PlainTextFormatter
import util.aoh.TextNormalizer
import util.aoh.TextSanitizer
import org.koin.java.KoinJavaComponent
import util.tasklist.item.AmountRowData
import util.tasklist.item.DebitCardRowData
import util.tasklist.item.TextRowData
import util.tasklist3.TaskSummaryBinders

class TaskRowBinderGroup {
    fun bindHolder(holder: RecyclerView.ViewHolder, taskListWrapper: TaskListWrapper) {
        // The first matching type wins; holders not listed reach else and stay unbound.
        when (holder) {
            is TaskSummaryBinders.SignableHeaderViewHolder -> {
                holder.bindData(taskListWrapper)
            }
            is TaskSummaryBinders.DateHeaderViewHolder -> {
                holder.bindData(taskListWrapper)
            }
            is TaskSummaryBinders.PaymentViewHolder -> {
                bindPayment(holder, taskListWrapper)
            }
            is TaskSummaryBinders.GeoProfileViewHolder -> {
                holder.bindData(taskListWrapper)
            }
            is TaskSummaryBinders.PaymentLimitViewHolder -> {
                holder.bindData(taskListWrapper)
            }
            is TaskSummaryBinders.InvestmentViewHolder -> {
                bindInvestment(holder, taskListWrapper)
            }
            is TaskSummaryBinders.DebitCardViewHolder -> {
                bindDebitCard(holder, taskListWrapper)
            }
            else -> this.doNothing()
        }
    }

    private fun bindInvestment(holder: TaskSummaryBinders.InvestmentViewHolder, wrapper: TaskListWrapper) {
        // Throws unless itemObj is a TaskListObject.
        val task = wrapper.taskListObject.itemObj as TaskListObject
        val stringFormatter = KoinJavaComponent.get(TextNormalizer::class.java)
        val amountFormatter = KoinJavaComponent.get(AmountFormatter::class.java)
        holder.bindData(TextRowData(task, stringFormatter, amountFormatter))
    }

    private fun bindDebitCard(holder: TaskSummaryBinders.DebitCardViewHolder, wrapper: TaskListWrapper) {
        val task = wrapper.taskListObject.itemObj as TaskListObject
        // DebitCardRowData needs both formatters, because it passes the account number through
        // format before sanitize.
        val bbanFormatter = KoinJavaComponent.get(PlainTextFormatter::class.java)
        val ibanFormatter = KoinJavaComponent.get(TextSanitizer::class.java)
        holder.bindData(DebitCardRowData(task, bbanFormatter, ibanFormatter))
    }

    private fun bindPayment(holder: TaskSummaryBinders.PaymentViewHolder, wrapper: TaskListWrapper) {
        val task = wrapper.taskListObject.itemObj as TaskListObject
        val ibanFormatter = KoinJavaComponent.get(TextSanitizer::class.java)
        val amountFormatter = KoinJavaComponent.get(AmountFormatter::class.java)
        // This builds the same AmountRowData as the full list, but the summary holder receives no
        // TaskWrapperData, position or callback.
        holder.bindData(AmountRowData(task, ibanFormatter, amountFormatter))
    }
}
