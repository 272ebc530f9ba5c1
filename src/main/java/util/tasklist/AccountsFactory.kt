/*
 * Builds a ContractMapper around the ContractManager resolved from the Koin scope, and ignores the
 * definition parameters.
 */
package util.tasklist

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.any.ContractMapper
import util.contract.ContractManager

object AccountsFactory {
    @Suppress("UndocumentedPublicFunction")
    fun create(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER") params: DefinitionParameters,
    ): ContractMapper {
        // Koin throws if no ContractManager definition is visible from this scope.
        val contractManager: ContractManager = scope.get()
        return ContractMapper(contractManager)
    }
}
