/*
 * Describes a ROY transaction task-list entry with fund, limit and quantity details; executionDate
 * is always 0 and indicationImmediate always false.
 */
package util.tasklist

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import util.tasklist.base.TaskListDetails

data class TaskListDetailsROYTransactionResult(
    val fundLongName: String? = null,
    val limitValue: String? = null,
    val currencyCodeLimit: String? = null,
    val nomQuantity: Double = 0.toDouble(),
    val remittanceInfo: String? = null,
    val remittanceInfoType: String? = null,
    val endToEndReference: String? = null
) : TaskListDetails() {

    override fun getType(): TaskListObjectBodyType = TaskListObjectBodyType.ROY_TRANSACTION_TYPE_KEY

    override val executionDate: Long
        get() = 0

    override val indicationImmediate: Boolean
        get() = false
}
