/*
 * Creates a PlainTextFormatter with no collaborators, so the Koin scope and the definition
 * parameters are both left unused.
 */
package util.tasklist

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.aoh.PlainTextFormatter

object FormatTypeFactory {
    @Suppress("UndocumentedPublicFunction")
    fun create(
        @Suppress("UNUSED_PARAMETER") scope: Scope,
        @Suppress("UNUSED_PARAMETER") params: DefinitionParameters,
    ): PlainTextFormatter {
        return PlainTextFormatter()
    }
}
