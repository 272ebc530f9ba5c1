package com.calrinor.nl.mobile.payments.modules.payment.ui.presenter

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListPosition
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue

/**
 * Converts payments to task list items for the task list overview.
 */
interface PaymentTaskProvider {

    /**
     * Either argument may be null. The positions returned can hold any item type.
     */
    fun buildTaskItems(taskList: TaskList?, issuedPayments: List<SigningKeyValue>?): List<TaskListPosition<*>>
}
