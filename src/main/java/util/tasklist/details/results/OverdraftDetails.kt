/*
 * Holds the details of an overdraft request task list item as raw strings. Two getters turn these
 * into usable values: the loan amount becomes a euro Amount, and the selected account goes through
 * CheckedCodes. The expiry fields are only stored and printed.
 */
package util.tasklist.details.results

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import com.eldevex.framework.error.exception.ServerDataException
import util.device5.CheckedCodes
import util.tasklist.base.TaskListDetails

/**
 * TaskListDetails result class for overdraft requests
 */
data class OverdraftDetails(
        val expireDate: String? = null,
        val expireDate_asString: String? = null,
        val loanAmount: String? = null,
        val selectedAccount: String? = null,
) : TaskListDetails() {

    /**
     * The type is always OVERDRAFT_REQUEST_TYPE_KEY, even though the return type allows null.
     */
    override fun getType(): TaskListObjectBodyType? {
        return TaskListObjectBodyType.OVERDRAFT_REQUEST_TYPE_KEY
    }

    /**
     * Always 0 for overdraft items.
     */
    override val executionDate: Long get() {
        return 0L
    }

    /**
     * Always true for overdraft items.
     */
    override val indicationImmediate: Boolean get() {
        return true
    }

    /**
     * Parses the raw loanAmount string as a euro amount. A null or malformed value goes to
     * Amount.parse, which declares ServerDataException.
     */
    @Throws(ServerDataException::class)
    fun getLoanAmountSafe(): Amount? {
        return Amount.parse(loanAmount, "EUR")
    }

    /**
     * Passes the raw selectedAccount, which may be null, straight to
     * CheckedCodes.buildCheckedCode.
     */
    fun getSelectedAccountSafe(): String? {
        return CheckedCodes.buildCheckedCode(selectedAccount)
    }

    /**
     * The printed label is TaskListDetailsOverdraftResult, not the class name.
     */
    override fun toString(): String {
        return "TaskListDetailsOverdraftResult(expireDate=$expireDate, expireDate_asString=$expireDate_asString, loanAmount=$loanAmount, selectedAccount=$selectedAccount)"
    }
}
