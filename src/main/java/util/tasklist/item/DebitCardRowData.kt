/*
 * Supplies debit card request values for the summary debit card row, each read from
 * details.taskListDebitCardItem on access.
 */
package util.tasklist.item

import com.calrinor.nl.mobile.payments.shared.models.DebitCardRequestType
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.aoh.PlainTextFormatter
import util.aoh.TextSanitizer

class DebitCardRowData(
    private val taskObject: TaskListObject,
    private val bBanFormatter: PlainTextFormatter,
    private val iBanFormatter: TextSanitizer
) {
    val isSignable: Boolean get() = this.taskObject.needsEdentifier
    val cardRequestType: DebitCardRequestType? get() = this.taskObject.details?.taskListDebitCardItem?.typeOfRequest
    /**
     * The account number goes through format first, and sanitize then runs on that result.
     */
    val formattedBban: String? get() = this.iBanFormatter.sanitize(bBanFormatter.format(this.taskObject.details?.taskListDebitCardItem?.accountNumber))
    val cardNumber: String? get() = this.taskObject.details?.taskListDebitCardItem?.cardNumber
    /**
     * isCardBlocked returns the task's expired indication.
     */
    val isCardBlocked: Boolean get() = this.taskObject.indicationExpired
}
