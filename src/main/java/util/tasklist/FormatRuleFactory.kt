/*
 * Supplies a new TaskListSorter that takes no constructor arguments, so neither the scope nor the
 * parameters are read.
 */
package util.tasklist

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.aoi.TaskListSorter

object FormatRuleFactory {
    @Suppress("UndocumentedPublicFunction")
    fun create(
        @Suppress("UNUSED_PARAMETER")
        scope: Scope,
        @Suppress("UNUSED_PARAMETER")
        params: DefinitionParameters,
    ): TaskListSorter = TaskListSorter()
}
