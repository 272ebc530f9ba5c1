/*
 * Builds a SignableTypeItem around one SignTypeItem. It decides signability from the task's
 * digital-signing flag together with the checker's verdict for the task type.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.SignTypeItem
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.SignableTypeItem
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.tasks2.SignabilityChecker

class TaskItemMapper(
    private val categoryUseCase: SignabilityChecker,
) {
    fun createTaskItem(
        signTypeItem: SignTypeItem,
        task: TaskListObject,
    ): SignableTypeItem {
        return SignableTypeItem().apply {
            // Both must be true. When indicationDigitalSigningAllowed is false, && short-circuits,
            // so the checker is never called.
            isSignable = task.indicationDigitalSigningAllowed && categoryUseCase.isSignable(task.type)
            items = mutableListOf(signTypeItem)
        }
    }
}
