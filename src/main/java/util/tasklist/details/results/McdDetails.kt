/*
 * Holds the details of an MCD task list item as two optional expiry strings, with fixed answers
 * for the TaskListDetails contract; Gson fills expireDateAsString from the JSON key
 * expireDate_asString.
 */
package util.tasklist.details.results

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import com.google.gson.annotations.SerializedName
import util.tasklist.base.TaskListDetails

/**
 * TaskListDetails result class for MCD requests
 */
data class McdDetails(
        val expireDate: String? = null,
        @SerializedName(value = "expireDate_asString")
        val expireDateAsString: String? = null
) : TaskListDetails() {

    /**
     * Returns the MCD_TYPE_KEY held in the companion object.
     */
    override fun getType(): TaskListObjectBodyType {
        return TYPE
    }

    /**
     * Always 0, for every MCD item.
     */
    override val executionDate: Long get() {
        return 0L
    }

    /**
     * Always true, for every MCD item.
     */
    override val indicationImmediate: Boolean get() {
        return true
    }

    /**
     * The printed label is TaskListDetailsMCDResult, not the class name.
     */
    override fun toString(): String {
        return "TaskListDetailsMCDResult(expireDate=$expireDate, expireDateAsString=$expireDateAsString)"
    }

    companion object {
        private val TYPE = TaskListObjectBodyType.MCD_TYPE_KEY
    }
}
