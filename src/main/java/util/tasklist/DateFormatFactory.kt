/*
 * Wraps the TaskListDateFormatter from the Koin scope in a DateItemMatcher and ignores the
 * parameters. EmptyFormatFactory builds that formatter type with no dependencies.
 */
package util.tasklist

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.tasklist.builder.DateItemMatcher
import util.aoh.TaskListDateFormatter

object DateFormatFactory {
    @Suppress("UndocumentedPublicFunction")
    fun create(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER")
        params: DefinitionParameters,
    ): DateItemMatcher {
        val formatDateUseCase: TaskListDateFormatter = scope.get()
        return DateItemMatcher(formatDateUseCase)
    }
}
