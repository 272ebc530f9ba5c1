/*
 * Returns a new TaskItemWrapMapper on each call, using neither the scope nor the parameters.
 */
package util.tasklist

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.aoe.TaskItemWrapMapper

internal object TaskListItemWrapperTransformerFactory {
    fun create(scope: Scope, parameters: DefinitionParameters): TaskItemWrapMapper = TaskItemWrapMapper()
}
