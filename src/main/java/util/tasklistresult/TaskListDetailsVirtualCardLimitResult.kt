/*
 * Holds a virtual card limit change as a task list item that is immediate, with execution date
 * zero.
 */
package util.tasklistresult

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import util.tasklist.base.TaskListDetails

/**
 * All properties are vars, so changing one alters the generated equals and hashCode.
 */
data class TaskListDetailsVirtualCardLimitResult(
    var vCardSequenceNumber: String? = null,
    var amountInCents: String? = null,
    var iban: String? = null,
    var accountNumber: String? = null,
    var walletSignType: String? = null,
    var businessContactId: String? = null,
    var cardSequenceNumber: String? = null,
) : TaskListDetails() {

    override val executionDate = 0L

    override val indicationImmediate = true

    override fun getType(): TaskListObjectBodyType = TaskListObjectBodyType.VIRTUAL_CARD_POST_LIMIT_TYPE_KEY
}
