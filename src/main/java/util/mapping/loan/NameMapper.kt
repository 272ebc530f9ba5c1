/*
 * Maps children's account details into task-list item details holding the beneficiary's display
 * name and the immediate flag; a null input gives null.
 */
package util.mapping.loan

import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails
import util.tasklist.details.results.RobKidsDetails
import util.converter.Converter

class NameMapper : Converter<RobKidsDetails?, TaskListItemDetails?> {

    override fun convert(taskList: RobKidsDetails?): TaskListItemDetails? {
        taskList ?: return null
        return TaskListItemDetails().apply {
            // Falls back to initials when givenName is null or empty; for example, an empty given
            // name, initials "J." and surname "Smith" give "J. Smith".
            val name = if (taskList.givenName.isNullOrEmpty()) taskList.initials else taskList.givenName
            nameBeneficiary = "$name ${taskList.surname}"
            indicationImmediate = taskList.indicationImmediate
        }
    }
}
