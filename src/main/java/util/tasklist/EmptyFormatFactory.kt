/*
 * Supplies a TaskListDateFormatter built with no arguments, leaving scope and parameters unused.
 * DateFormatFactory resolves this type to build its DateItemMatcher.
 */
package util.tasklist

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.aoh.TaskListDateFormatter

object EmptyFormatFactory {
    @Suppress("UndocumentedPublicFunction")
    fun create(
        @Suppress("UNUSED_PARAMETER") scope: Scope,
        @Suppress("UNUSED_PARAMETER") params: DefinitionParameters,
    ): TaskListDateFormatter {
        return TaskListDateFormatter()
    }
}
