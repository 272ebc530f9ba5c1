/*
 * Builds task-list item details from any task-list details by copying only the immediate flag. The
 * input is non-null, so a result is always returned.
 */
package util.mapping.loan

import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails
import util.converter.Converter
import util.tasklist.base.TaskListDetails

class InputMapper : Converter<TaskListDetails, TaskListItemDetails> {

    override fun convert(taskList: TaskListDetails): TaskListItemDetails {
        return TaskListItemDetails().apply {
            indicationImmediate = taskList.indicationImmediate
        }
    }
}
