/*
 * Builds a TaskListGrouper on each call from one dependency resolved by type from the Koin scope.
 */
package util.tasklist

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.taskmapping.TaskListGrouper

internal object TaskListSummaryRowFactory {
    fun create(scope: Scope, parameters: DefinitionParameters): TaskListGrouper = TaskListGrouper(scope.get())
}
