/*
 * Describes a direct-debit refund task-list entry whose fields are all nullable strings.
 * executionDateField is never parsed: executionDate is always 0, yet the entry always counts as
 * immediate.
 */
package util.tasklist

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import util.tasklist.base.TaskListDetails

data class TaskListDetailsRefundDirectDebitResult(
    var executionDateField: String? = null,
    var creditorName: String? = null,
    var accountNumberOrderingParty: String? = null,
    var creditorId: String? = null,
    var amount: String? = null,
    var currency: String? = null
) : TaskListDetails() {

    override fun getType(): TaskListObjectBodyType = TaskListObjectBodyType.REFUND_DIRECTDEBIT_TYPE_KEY

    override val executionDate: Long
        get() = 0

    override val indicationImmediate: Boolean
        get() = true
}
