package util.tasklist

import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskListFilter2

/**
 * Factory for TaskListFilter2; ignores both arguments and returns a new instance per call.
 */
internal object TaskListUseCaseFactoryJ :
    (util.bfl.a, util.bfi.a) -> TaskListFilter2 {
    override fun invoke(
        scope: util.bfl.a,
        parameters: util.bfi.a
    ): TaskListFilter2 {
        return TaskListFilter2()
    }
}
