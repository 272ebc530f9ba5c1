/*
 * Supplies values from a virtual debit card request, read through
 * details.taskListVirtualDebitCardRequestItem on each access.
 */
package util.tasklist.item

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.aoh.AmountFormatter

class AmountDetailRowData(
    private val taskObject: TaskListObject,
    private val amountFormatter: AmountFormatter
) {
    val isSigned: Boolean get() = this.taskObject.needsEdentifier
    /**
     * This is the same string resource for every task.
     */
    val labelRes: Int get() = R.string.tasklist_label_pos
    /**
     * Returns the request's card number, not an amount.
     */
    val amountLabel: String? get() = this.taskObject.details?.taskListVirtualDebitCardRequestItem?.cardNumber
    /**
     * Formats as plain text, unlike the spannable formatAmount used by other rows.
     */
    val formattedAmount: String? get() = this.amountFormatter.formatAmountAsText(this.taskObject.details?.taskListVirtualDebitCardRequestItem?.amount)
    val isExpired: Boolean get() = this.taskObject.indicationExpired
}
