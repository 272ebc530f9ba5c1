package util.tasklist.base

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import com.eldevex.icelibs.validation.data.ValidatedObjectKt

/**
 * Base class for the task list detail results.
 */
abstract class TaskListDetails : ValidatedObjectKt() {

    /**
     * Implementations without a scheduled execution date return 0 here and report immediate
     * execution.
     */
    abstract fun getType(): TaskListObjectBodyType?

    abstract val executionDate: Long

    abstract val indicationImmediate: Boolean
}
