package util.aob

import android.text.format.DateUtils
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.models.TaskListGeoProfileItem
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails
import com.eldevex.framework.error.exception.IceException
import util.tasklist.TaskListDetailsGeoprofileResult
import util.converter.Converter
import util.device5.DateUtils2

/**
 * Converts debit card detailsList received from the Task List response to presentation
 * level task item detailsList.
 */
class DebitCardMapper : Converter<TaskListDetailsGeoprofileResult?, TaskListItemDetails?> {

    /**
     * Maps debit card detailsList received from the Task List response to presentation
     * level task item detailsList.
     *
     * @param details debit card detailsList received from the Task List response
     * to map.
     * @return debit card detailsList received from the Task List response mapped to
     * presentation level task item detailsList.
     */
    override fun convert(details: TaskListDetailsGeoprofileResult?): TaskListItemDetails? {
        // A null input maps to null rather than to an empty item, so callers must handle a missing
        // result.
        if (details == null) {
            return null
        }

        val taskListItemDetails = TaskListItemDetails()

        val taskListGeoProfileItem = TaskListGeoProfileItem()

        val temporary = details.temporary

        // A temporary block takes precedence: if both temporary and permanent are present, only
        // the temporary one is mapped.
        if (temporary != null) {
            try {
                // If either date fails to parse, the whole mapping aborts with a CLIENT-type
                // error, so no item with only one date is returned.
                taskListGeoProfileItem.startDate = DateUtils2.parseAmsterdamDateMillis(temporary.duration?.startDate!!)
                taskListGeoProfileItem.endDate = DateUtils2.parseAmsterdamDateMillis(temporary.duration?.endDate!!)
            } catch (e: Exception) {
                throw com.eldevex.framework.error.exception.ServerDataException(
                    IceException.IceExceptionType.CLIENT,
                    "Cannot parse startDate or endDate!"
                )
            }

            taskListGeoProfileItem.type = DebitCard.DurationType.TEMPORARY

            val geoProfile = temporary.geoProfile
            if (geoProfile != null) {
                taskListGeoProfileItem.geoProfileType = geoProfile
            }

            // A temporary block is flagged immediate only when its start date is today in the
            // device's time zone. Its start date also becomes the execution date.
            taskListItemDetails.indicationImmediate = DateUtils.isToday(taskListGeoProfileItem.startDate)
            taskListItemDetails.executionDate = taskListGeoProfileItem.startDate
        } else {
            val permanent = details.permanent
            if (permanent != null) {
                taskListGeoProfileItem.type = DebitCard.DurationType.PERMANENT

                val geoProfile = permanent.geoProfile
                if (geoProfile != null) {
                    taskListGeoProfileItem.geoProfileType = geoProfile
                }

                // A permanent change is always immediate and sets no execution date.
                taskListItemDetails.indicationImmediate = true
            }
        }

        // The card id is applied whatever the duration. If neither temporary nor permanent is
        // present, the item still carries the card but no duration type.
        val id = details.debitCardId

        if (id != null) {
            taskListGeoProfileItem.accountNumber = id.accountNumber
            taskListGeoProfileItem.cardNumber = id.cardNumber
        }


        taskListItemDetails.taskListGeoProfileItem = taskListGeoProfileItem

        return taskListItemDetails
    }
}
