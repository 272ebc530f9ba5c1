/*
 * A Koin definition function in a singleton object; invoke ignores its scope and parameters and
 * creates a new TaskListFilter2 each call.
 */
package util.tasklist

import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskListFilter2

internal object TaskListUseCaseFactoryJ :
    (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> TaskListFilter2 {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): TaskListFilter2 {
        return TaskListFilter2()
    }
}
