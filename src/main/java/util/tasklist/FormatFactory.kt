/*
 * Creates an AmountFormatter with no dependencies, so both the Koin scope and the definition
 * parameters go unused.
 */
package util.tasklist

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.aoh.AmountFormatter

object FormatFactory {
    @Suppress("UndocumentedPublicFunction")
    fun create(
        @Suppress("UNUSED_PARAMETER") scope: Scope,
        @Suppress("UNUSED_PARAMETER") params: DefinitionParameters,
    ): AmountFormatter {
        return AmountFormatter()
    }
}
