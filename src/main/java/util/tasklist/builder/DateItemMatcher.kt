/*
 * Decides whether a task belongs under a date item, returning a copy of that item with the task
 * appended, or null if it does not belong. Inquiry and generic categories match when the formatted
 * date equals the task's formatted expiration date. Every other category matches when both dates
 * are zero, when both are immediate, or when both are non-immediate with equal formatted execution
 * dates.
 */
package util.tasklist.builder

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.DateItem
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.aoh.TaskListDateFormatter

/**
 * This component can be used to match date item with existing task according to task category.
 */
class DateItemMatcher(private val formatDateUseCase: TaskListDateFormatter) {

    fun filterDateItem(dateItem: DateItem, taskListObject: TaskListObject): DateItem? {
        val dateItemCopy = dateItem.copy()
        if (isSimpleCategory(taskListObject.typeGroup)) {
            if (matchesReferenceNumber(dateItemCopy, taskListObject)) {
                dateItemCopy.items.add(taskListObject)
                return dateItemCopy
            }
        } else if (matchesDateOrAmount(dateItemCopy, taskListObject)) {
            dateItemCopy.items.add(taskListObject)
            return dateItemCopy
        }
        return null
    }

    private fun isSimpleCategory(typeGroup: SignItemCategory?): Boolean {
        return when (typeGroup) {
           SignItemCategory.INQUIRIES_AND_ORDERS, SignItemCategory.GENERIC -> true
           else -> false
       }
    }

    private fun matchesDateOrAmount(dateItem: DateItem, task: TaskListObject): Boolean {
        val details = task.details ?: return false
        // Zero dates pair as a wildcard, so a date item at 0 matches any task whose execution date
        // is 0, whatever the immediate flags are. A task without details never matches.
        return (dateItem.date == 0L && details.executionDate == 0L) ||
                (dateItem.isDirect && details.indicationImmediate) ||
                (!dateItem.isDirect && !details.indicationImmediate && matchesSecondaryReference(
                        dateItem,
                        task
                ))
    }

    /**
     * Dates are compared as formatted strings, so two timestamps join the same item whenever the
     * formatter renders them identically.
     */
    private fun matchesReferenceNumber(dateItem: DateItem, task: TaskListObject) =
            formatDateUseCase.formatTaskListDate(dateItem.date).contentEquals(
                    formatDateUseCase.formatTaskListDate(task.expirationDateTime)
            )

    private fun matchesSecondaryReference(dateItem: DateItem, task: TaskListObject) =
            task.details?.let {
                formatDateUseCase.formatTaskListDate(dateItem.date).contentEquals(
                        formatDateUseCase.formatTaskListDate(it.executionDate)
                )
            } ?: false

}
