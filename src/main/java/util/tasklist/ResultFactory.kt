/*
 * Returns a new TaskListItemFilter, which takes no constructor arguments, so the scope and
 * definition parameters are not used.
 */
package util.tasklist

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.aog.TaskListItemFilter

object ResultFactory {
    @Suppress("UndocumentedPublicFunction")
    fun create(
        @Suppress("UNUSED_PARAMETER") scope: Scope,
        @Suppress("UNUSED_PARAMETER") params: DefinitionParameters,
    ): TaskListItemFilter {
        return TaskListItemFilter()
    }
}
