/*
 * Returns a fresh DocumentsToReadMapper with no dependencies. The scope is accepted but never
 * queried, and the parameters are ignored.
 */
package util.tasklist

import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.DocumentsToReadMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EmptyUseCaseFactory {
    @Suppress("UndocumentedPublicFunction")
    fun create(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER") params: DefinitionParameters,
    ): DocumentsToReadMapper {
        return DocumentsToReadMapper()
    }
}
