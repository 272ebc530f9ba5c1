/*
 * Holds a row type with an optional object for one task list overview position. Equality and hash
 * are based on both values.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.domain

class TaskListPositionMap<T>(override val row: TaskListOverviewItemRowType, override val itemObj: T?) : TaskListPosition<T> {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskListPositionMap<*>) return false

        if (row != other.row) return false
        if (itemObj != other.itemObj) return false

        return true
    }

    override fun hashCode(): Int {
        var result = row.hashCode()
        // A null itemObj adds zero, so two positions with the same row and null objects hash
        // equally.
        result = 31 * result + (itemObj?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TaskListPositionMap(row=$row, itemObj=$itemObj)"
    }
}
