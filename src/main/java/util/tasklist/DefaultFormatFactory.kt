/*
 * Returns a new TextSanitizer that needs no dependencies, so both the scope and the definition
 * parameters go unused.
 */
package util.tasklist

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.aoh.TextSanitizer

object DefaultFormatFactory {
    @Suppress("UndocumentedPublicFunction")
    fun create(
        @Suppress("UNUSED_PARAMETER")
        scope: Scope,
        @Suppress("UNUSED_PARAMETER")
        params: DefinitionParameters,
    ): TextSanitizer {
        return TextSanitizer()
    }
}
