/*
 * Describes a debit card request result as a task list item that reports itself as immediate, with
 * an execution date of zero.
 */
package util.tasklistresult

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import com.calrinor.nl.mobile.payments.shared.models.DebitCardRequestType
import util.tasklist.base.TaskListDetails

/**
 * The private properties are hidden from callers but still count in the generated equals, hashCode
 * and toString.
 */
data class TaskListDetailsDebitCardRequestResult(
    private val whomBC: String? = null,
    private val whoBC: String? = null,
    private val phoneNumber: String? = null,
    val cardNumber: String? = null,
    val typeOfRequest: DebitCardRequestType? = null,
    val accountNumber: String? = null,
    private val processId: String? = null,
) : TaskListDetails() {

    override val executionDate = 0L

    override val indicationImmediate = true

    override fun getType(): TaskListObjectBodyType {
        return TYPE
    }

    companion object {
        private val TYPE = TaskListObjectBodyType.DEBITCARD_REQUEST_TYPE_KEY
    }
}
