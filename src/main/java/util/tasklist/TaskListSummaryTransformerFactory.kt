/*
 * Creates a new TaskListSummaryRowTypeTransformer on each call and leaves both the scope and the
 * definition parameters unused.
 */
package util.tasklist

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.taskmapping.TaskListSummaryRowTypeTransformer

internal object TaskListSummaryTransformerFactory {
    fun create(scope: Scope, parameters: DefinitionParameters): TaskListSummaryRowTypeTransformer =
            TaskListSummaryRowTypeTransformer()
}
