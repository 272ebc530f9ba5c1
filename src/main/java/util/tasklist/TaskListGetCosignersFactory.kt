package util.tasklist

import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskListGetCosignersUseCase

/**
 * Factory for TaskListGetCosignersUseCase; ignores both arguments and returns a new instance on
 * every call.
 */
internal object TaskListGetCosignersFactory :
    (util.bfl.a, util.bfi.a) -> TaskListGetCosignersUseCase {
    override fun invoke(
        scope: util.bfl.a,
        parameters: util.bfi.a
    ): TaskListGetCosignersUseCase {
        return TaskListGetCosignersUseCase()
    }
}
