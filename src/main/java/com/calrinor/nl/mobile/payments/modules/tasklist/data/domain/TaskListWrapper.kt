package com.calrinor.nl.mobile.payments.modules.tasklist.data.domain

/**
 * Wrapper for task list object and its related object.
 * Contains information about object selection state.
 *
 * @param taskListObject task list object to be wrapped.
 * @param isSelected task list object selection state.
 */
class TaskListWrapper(val taskListObject: TaskListPosition<*>, var isSelected: Boolean = false) {

    /**
     * Selection is part of equality and hash, so a selected and an unselected wrapper of the same
     * position are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskListWrapper) return false

        if (taskListObject != other.taskListObject) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = taskListObject.hashCode()
        // Toggling isSelected changes the hash. A wrapper held in a hash set or used as a map key
        // must be removed before the change and added again afterwards.
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "TaskListWrapper(taskListObject=$taskListObject, isSelected=$isSelected)"
    }
}
