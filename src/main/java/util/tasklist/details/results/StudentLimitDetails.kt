package util.tasklist.details.results

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import com.eldevex.framework.error.exception.ServerDataException
import util.device5.CheckedCodes
import util.tasklist.base.TaskListDetails

/**
 * Sign item Details for student limit requests
 */
data class StudentLimitDetails(
        val desiredLimit: String? = null,
        val selectedAccount: String? = null,
) : TaskListDetails() {

    override fun getType(): TaskListObjectBodyType? {
        return TaskListObjectBodyType.REQUEST_STUDENT_LIMIT_KEY
    }

    override val executionDate: Long get() {
        return 0L
    }

    override val indicationImmediate: Boolean get() {
        return true
    }

    /**
     * Unlike the similar getters, the return type is non-null. desiredLimit is parsed as a euro
     * amount, and parsing failures surface as ServerDataException.
     */
    @Throws(ServerDataException::class)
    fun getLoanAmount(): Amount {
        return Amount.parse(desiredLimit, "EUR")
    }

    /**
     * The account goes through CheckedCodes.buildCheckedCode; the raw field is left as received.
     */
    fun getSelectedAccountSafe(): String? {
        return CheckedCodes.buildCheckedCode(selectedAccount)
    }

    override fun toString(): String {
        return "TaskListDetailsStudentLimitResult(desiredLimit=$desiredLimit, selectedAccount=$selectedAccount)"
    }
}
