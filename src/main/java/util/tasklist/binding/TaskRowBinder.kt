/*
 * Binds a RecyclerView holder in the task list by matching its concrete holder type and passing it
 * the data it expects. Header, title and some row holders take the raw TaskListWrapper. Payment,
 * direct debit, refund, investment and virtual card holders instead get a row data object built
 * from the wrapper's TaskListObject, with formatters fetched from Koin on every call. Position and
 * the TaskListCallback go only to holders whose bindData accepts them, and footerVisible reaches
 * only the footer holder.
 */
package util.tasklist.binding

import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.tasklist.callback.TaskListCallback
import util.extensions.doNothing
import util.aoh.AmountFormatter
import util.aoh.TextNormalizer
import util.aoh.TextSanitizer
import org.koin.java.KoinJavaComponent
import util.tasklist.item.AccountRowData
import util.tasklist.item.AmountDetailRowData
import util.tasklist.item.AmountRowData
import util.tasklist.item.TaskWrapperData
import util.tasklist.item.TextRowData
import util.tasklist3.TaskListRowBinder

class TaskRowBinder {
    fun bindHolder(
        holder: RecyclerView.ViewHolder,
        taskListWrapper: TaskListWrapper,
        position: Int,
        taskListCallback: TaskListCallback,
        footerVisible: Boolean
    ) {
        // Kotlin takes the first matching is branch, so if one holder class extends another, the
        // earlier branch decides; a holder matching none falls to else and is not bound here.
        when (holder) {
            is TaskListRowBinder.ItemTitleHolder -> {
                holder.bindData(taskListWrapper)
            }
            is TaskListRowBinder.TypeTitleHolder -> {
                holder.bindData(taskListWrapper)
            }
            is TaskListRowBinder.SignableHeaderHolder -> {
                holder.bindData(taskListWrapper)
            }
            is TaskListRowBinder.DateHeaderHolder -> {
                holder.bindData(taskListWrapper)
            }
            is TaskListRowBinder.PaymentRowHolder -> {
                bindPayment(holder, taskListWrapper, position, taskListCallback)
            }
            is TaskListRowBinder.DirectDebitRowHolder -> {
                bindDirectDebit(holder, taskListWrapper)
            }
            is TaskListRowBinder.RefundDirectDebitRowHolder -> {
                bindRefundDirectDebit(holder, taskListWrapper, position, taskListCallback)
            }
            is TaskListRowBinder.InvestmentRowHolder -> {
                bindInvestment(holder, taskListWrapper, position, taskListCallback)
            }
            is TaskListRowBinder.GeoProfileRowHolder -> {
                holder.bindData(taskListWrapper, position, taskListCallback)
            }
            is TaskListRowBinder.GenericRowHolder -> {
                // The generic holder gets a TaskWrapperData view of the wrapper rather than the
                // wrapper itself.
                holder.bindData(TaskWrapperData(taskListWrapper), position, taskListCallback)
            }
            is TaskListRowBinder.VirtualDebitCardRowHolder -> {
                bindVirtualDebitCard(holder, taskListWrapper, position, taskListCallback)
            }
            is TaskListRowBinder.PaymentLimitsRowHolder -> {
                holder.bindData(taskListWrapper, position, taskListCallback)
            }
            is TaskListRowBinder.FooterHolder -> {
                // Only the footer sees footerVisible; the wrapper and position are not used for
                // it.
                holder.bindData(footerVisible)
            }
            else -> this.doNothing()
        }
    }

    /**
     * Direct debits bind without position or callback, unlike the refund variant below, although
     * both build the same AccountRowData.
     */
    private fun bindDirectDebit(holder: TaskListRowBinder.DirectDebitRowHolder, wrapper: TaskListWrapper) {
        // The cast throws unless itemObj is a TaskListObject, and every private bind method below
        // relies on that same type.
        val task = wrapper.taskListObject.itemObj as TaskListObject
        // Formatters are resolved from the global Koin container on each bind, so Koin must
        // already be started with AmountFormatter and TextSanitizer defined, or get throws.
        val amountFormatter = KoinJavaComponent.get(AmountFormatter::class.java)
        val ibanFormatter = KoinJavaComponent.get(TextSanitizer::class.java)
        // AccountRowData takes the amount formatter before the text sanitizer, the reverse of
        // AmountRowData; the distinct parameter types keep a swapped call from compiling.
        holder.bindData(AccountRowData(task, amountFormatter, ibanFormatter))
    }

    private fun bindRefundDirectDebit(holder: TaskListRowBinder.RefundDirectDebitRowHolder, wrapper: TaskListWrapper, position: Int, taskListCallback: TaskListCallback) {
        val task = wrapper.taskListObject.itemObj as TaskListObject
        val amountFormatter = KoinJavaComponent.get(AmountFormatter::class.java)
        val ibanFormatter = KoinJavaComponent.get(TextSanitizer::class.java)
        holder.bindData(AccountRowData(task, amountFormatter, ibanFormatter), wrapper, position, taskListCallback)
    }

    private fun bindInvestment(holder: TaskListRowBinder.InvestmentRowHolder, wrapper: TaskListWrapper, position: Int, taskListCallback: TaskListCallback) {
        val task = wrapper.taskListObject.itemObj as TaskListObject
        val stringFormatter = KoinJavaComponent.get(TextNormalizer::class.java)
        val amountFormatter = KoinJavaComponent.get(AmountFormatter::class.java)
        holder.bindData(TextRowData(task, stringFormatter, amountFormatter), wrapper, position, taskListCallback)
    }

    private fun bindVirtualDebitCard(holder: TaskListRowBinder.VirtualDebitCardRowHolder, wrapper: TaskListWrapper, position: Int, taskListCallback: TaskListCallback) {
        // One TaskWrapperData instance goes to the holder together with the row data, so both
        // describe the same wrapper.
        val wrapperData = TaskWrapperData(wrapper)
        // run only scopes the block: its receiver is never read, the row data is built from
        // wrapper directly, and the block's last expression becomes rowData.
        val rowData = wrapperData.run {
            val task = wrapper.taskListObject.itemObj as TaskListObject
            val amountFormatter = KoinJavaComponent.get(AmountFormatter::class.java)
            AmountDetailRowData(task, amountFormatter)
        }
        holder.bindData(wrapperData, rowData, position, taskListCallback)
    }

    private fun bindPayment(holder: TaskListRowBinder.PaymentRowHolder, wrapper: TaskListWrapper, position: Int, taskListCallback: TaskListCallback) {
        val wrapperData = TaskWrapperData(wrapper)
        val rowData = wrapperData.run {
            val task = wrapper.taskListObject.itemObj as TaskListObject
            val sanitizer = KoinJavaComponent.get(TextSanitizer::class.java)
            val amountFormatter = KoinJavaComponent.get(AmountFormatter::class.java)
            AmountRowData(task, sanitizer, amountFormatter)
        }
        holder.bindData(wrapperData, rowData, position, taskListCallback)
    }
}
