/*
 * Holds the details of an overdraft decrease task list item. The loan data arrives in a nested
 * LoanDetails with an inner NewLimit, and the two Safe getters read the limit amount and the IBAN
 * from that nesting instead of from the flat loanAmount and selectedAccount fields.
 */
package util.tasklist.details.results

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import com.eldevex.framework.error.exception.ServerDataException
import util.tasklist.base.TaskListDetails

/**
 * TaskListDetails result class for overdraft decrease requests
 */
data class OverdraftDecreaseDetails(
        val loanDetails: LoanDetails? = null,
        val loanAmount: Amount? = null,
        val selectedAccount: String? = null,
) : TaskListDetails() {

    override fun getType(): TaskListObjectBodyType? {
        return TaskListObjectBodyType.OVERDRAFT_DECREASE_REQUEST_TYPE_KEY
    }

    override val executionDate: Long get() {
        return 0L
    }

    override val indicationImmediate: Boolean get() {
        return true
    }

    /**
     * Taken from loanDetails.newLimit, not from the loanAmount field. A missing loanDetails or
     * limit passes null to Amount.parse, which declares ServerDataException.
     */
    val loanAmountSafe: Amount?
        @Throws(ServerDataException::class)
        get() {
            // Null when loanDetails, newLimit or amount is null, because each step uses a safe
            // call.
            val nextAmount = loanDetails?.newLimit?.amount
            return Amount.parse(nextAmount, "EUR")
        }

    /**
     * Reads the IBAN from loanDetails and ignores the selectedAccount constructor field; it is
     * null when loanDetails is null.
     */
    val selectedAccountSafe: String?
        get() = loanDetails?.contractNumberIBAN

    /**
     * Compares only the three constructor properties, so two instances with equal loanDetails,
     * loanAmount and selectedAccount are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverdraftDecreaseDetails) return false
        if (loanDetails != other.loanDetails) return false
        if (loanAmount != other.loanAmount) return false
        if (selectedAccount != other.selectedAccount) return false
        return true
    }

    /**
     * Uses the same three properties as equals, with each null counting as 0; for example, all
     * three null gives 0.
     */
    override fun hashCode(): Int {
        var result = loanDetails?.hashCode() ?: 0
        result = 31 * result + (loanAmount?.hashCode() ?: 0)
        result = 31 * result + (selectedAccount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TaskListDetailsDecreaseOverdraftResult(loanDetails=$loanDetails, loanAmount=$loanAmount, selectedAccount=$selectedAccount)"
    }


    /**
     * An inner class, so each instance is tied to an enclosing OverdraftDecreaseDetails; its
     * fields are vals that start as null and have no constructor parameters.
     */
    inner class LoanDetails {
        val contractNumberIBAN: String? = null

        val newLimit: NewLimit? = null

        inner class NewLimit {
            val amount: String? = null
        }
    }
}
