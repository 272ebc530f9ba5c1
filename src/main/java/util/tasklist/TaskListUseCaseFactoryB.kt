/*
 * A Koin definition function in a singleton object; invoke ignores the scope and parameters and
 * returns a new TaskDateItemMapper on each call.
 */
package util.tasklist

import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskDateItemMapper

internal object TaskListUseCaseFactoryB :
    (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> TaskDateItemMapper {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): TaskDateItemMapper {
        return TaskDateItemMapper()
    }
}
