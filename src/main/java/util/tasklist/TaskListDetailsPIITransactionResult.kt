/*
 * Describes a PII transaction task-list entry. Gson maps its new amount and currency from the JSON
 * keys new_amount and new_currencyCode. It always reports execution date 0 and is never immediate.
 */
package util.tasklist

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import com.eldevex.framework.error.exception.ServerDataException
import com.google.gson.annotations.SerializedName
import util.tasklist.base.TaskListDetails

data class TaskListDetailsPIITransactionResult(
    val newFundLongName: String? = null,
    @SerializedName(value = "new_currencyCode")
    val newCurrencyCode: String? = null,
    @SerializedName(value = "new_amount")
    val newAmount: String? = null,
    val remittanceInfo: String? = null,
    val remittanceInfoType: String? = null,
    val endToEndReference: String? = null
) : TaskListDetails() {

    /**
     * Amount.parse runs again on every read instead of caching its result, so each access to
     * amount can throw ServerDataException and callers must handle it every time.
     */
    @get:Throws(ServerDataException::class)
    val amount: Amount
        get() = Amount.parse(newAmount, newCurrencyCode)

    override fun getType(): TaskListObjectBodyType = TYPE

    override val executionDate: Long
        get() = 0

    override val indicationImmediate: Boolean
        get() = false

    companion object {

        private val TYPE = TaskListObjectBodyType.PII_TRANSACTION_TYPE_KEY
    }
}
