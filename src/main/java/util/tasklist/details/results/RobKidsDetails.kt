/*
 * Holds the details of an online banking request for a child as six optional strings, and tags the
 * item with REQUEST_ONLINE_BANKING_KEY.
 */
package util.tasklist.details.results

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import util.tasklist.base.TaskListDetails

/**
 * TaskListDetails result class for online banking requests for kids
 */
data class RobKidsDetails(
        val givenName: String? = null,
        val dateOfBirth: String? = null,
        val cardNumber: String? = null,
        val surname: String? = null,
        val accountNumber: String? = null,
        val initials: String? = null,
) : TaskListDetails() {

    /**
     * The return type is non-null, unlike the nullable base declaration.
     */
    override fun getType(): TaskListObjectBodyType {
        return TaskListObjectBodyType.REQUEST_ONLINE_BANKING_KEY
    }

    /**
     * Always 0 for these requests.
     */
    override val executionDate: Long get() {
        return 0L
    }

    /**
     * Always true for these requests.
     */
    override val indicationImmediate: Boolean get() {
        return true
    }

    /**
     * The output includes all six fields, among them dateOfBirth and cardNumber.
     */
    override fun toString(): String {
        return "TaskListDetailsROBKidsResult(givenName=$givenName, dateOfBirth=$dateOfBirth, cardNumber=$cardNumber, surname=$surname, accountNumber=$accountNumber, initials=$initials)"
    }
}
