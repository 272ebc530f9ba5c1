/*
 * Returns a new DeviceTypeMapper on each call, using neither the scope nor the parameters.
 */
package util.tasklist

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.any.DeviceTypeMapper

internal object UnitDataProviderFactory {
    fun create(scope: Scope, parameters: DefinitionParameters): DeviceTypeMapper = DeviceTypeMapper()
}
