/*
 * Builds a TaskItemMapper from one dependency resolved by type from the Koin scope and ignores the
 * parameters.
 */
package util.tasklist

import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskItemMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SignItemStatusUseCaseFactory {
    fun create(scope: Scope, parameters: DefinitionParameters): TaskItemMapper =
            TaskItemMapper(scope.get())
}
