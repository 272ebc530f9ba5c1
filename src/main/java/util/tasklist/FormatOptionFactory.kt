/*
 * Supplies a new TextNormalizer through an expression body. Nothing is resolved from the scope and
 * the parameters are ignored.
 */
package util.tasklist

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.aoh.TextNormalizer

object FormatOptionFactory {
    @Suppress("UndocumentedPublicFunction")
    fun create(
        @Suppress("UNUSED_PARAMETER")
        scope: Scope,
        @Suppress("UNUSED_PARAMETER")
        params: DefinitionParameters,
    ): TextNormalizer = TextNormalizer()
}
