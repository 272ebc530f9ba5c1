package com.calrinor.nl.mobile.payments.modules.tasklist.data.domain

/**
 * Pairs a task list overview row type with the object shown in that row.
 * */
interface TaskListPosition<T> {
    val row: TaskListOverviewItemRowType
    /**
     * Null when the row shows no object.
     */
    val itemObj: T?
}
