package util.tasklist

import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskDateItemMapper

/**
 * Factory for TaskDateItemMapper; ignores both arguments and returns a new instance per call.
 */
internal object TaskListUseCaseFactoryB :
    (util.bfl.a, util.bfi.a) -> TaskDateItemMapper {
    override fun invoke(
        scope: util.bfl.a,
        parameters: util.bfi.a
    ): TaskDateItemMapper {
        return TaskDateItemMapper()
    }
}
