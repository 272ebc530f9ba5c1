/*
 * Returns a new AccessToolMapper on each call, using neither the scope nor the parameters.
 */
package util.tasklist

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.any.AccessToolMapper

internal object UnitDataSourceFactory {
    fun create(scope: Scope, parameters: DefinitionParameters): AccessToolMapper = AccessToolMapper()
}
