/*
 * Holds task-list details for an SWI transaction as plain optional text, with no execution date
 * and an immediate flag that is always false. Only amount does any work: it parses orderAmount
 * with an empty currency each time it is read. Equality, hashing and string output cover all six
 * constructor values.
 */
package util.tasklist.swi

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import util.tasklist.base.TaskListDetails

data class TaskListDetailsSwiTransactionResult(
    val fundLongNameBuy: String? = null,
    val orderAmount: String? = null,
    val quantityFrom: String? = null,
    val remittanceInfo: String? = null,
    val remittanceInfoType: String? = null,
    val endToEndReference: String? = null
) : TaskListDetails() {

    /**
     * Passes an empty currency, and passes orderAmount as it is even when null; the annotation
     * makes getAmount() declare the exception to Java callers.
     */
    @get:Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    val amount: Amount? get() = Amount.parse(orderAmount, "")

    /**
     * Fixed at 0L, the same value the payment instruction details use when no date is known.
     */
    override val executionDate: Long get() = 0L

    override val indicationImmediate: Boolean get() = false

    override fun getType(): TaskListObjectBodyType = TaskListObjectBodyType.SWI_TRANSACTION_TYPE_KEY

    override fun equals(other: Any?): Boolean {
        return this === other || (other is TaskListDetailsSwiTransactionResult &&
                fundLongNameBuy == other.fundLongNameBuy &&
                orderAmount == other.orderAmount &&
                quantityFrom == other.quantityFrom &&
                remittanceInfo == other.remittanceInfo &&
                remittanceInfoType == other.remittanceInfoType &&
                endToEndReference == other.endToEndReference)
    }

    /**
     * Covers the same six fields in the same order as equals, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = fundLongNameBuy?.hashCode() ?: 0
        result = 31 * result + (orderAmount?.hashCode() ?: 0)
        result = 31 * result + (quantityFrom?.hashCode() ?: 0)
        result = 31 * result + (remittanceInfo?.hashCode() ?: 0)
        result = 31 * result + (remittanceInfoType?.hashCode() ?: 0)
        result = 31 * result + (endToEndReference?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TaskListDetailsSWITransactionResult(fundLongNameBuy=$fundLongNameBuy, orderAmount=$orderAmount, quantityFrom=$quantityFrom, remittanceInfo=$remittanceInfo, remittanceInfoType=$remittanceInfoType, endToEndReference=$endToEndReference)"
    }
}
