/*
 * A Koin definition function held in a singleton object; invoke ignores the scope and parameters
 * and builds a new TaskListGetCosignersUseCase on each call.
 */
package util.tasklist

import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskListGetCosignersUseCase

internal object TaskListGetCosignersFactory :
    (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> TaskListGetCosignersUseCase {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): TaskListGetCosignersUseCase {
        return TaskListGetCosignersUseCase()
    }
}
