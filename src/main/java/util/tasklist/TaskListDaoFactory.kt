/*
 * Provides the TaskListView type as a TaskListPresenter. Its three dependencies are resolved from
 * the Koin scope by the presenter's parameter types.
 */
package util.tasklist

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.tasklistview.TaskListView
import util.presenter.TaskListPresenter

object TaskListDaoFactory {
    fun create(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER")
        params: DefinitionParameters,
    ): TaskListView {
        return TaskListPresenter(
            taskListDao = scope.get(),
            paymentManager = scope.get(),
            taskListMapUseCase = scope.get(),
        )
    }
}
