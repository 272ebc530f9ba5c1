/*
 * Builds a SigningMethodMapper from a DeviceTypeMapper and an AccessToolMapper resolved from the
 * Koin scope. The object is declared as TaskListTransformerFactory, so callers refer to it by that
 * name and not the file name.
 */
package util.tasklist

import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.SigningMethodMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.any.AccessToolMapper
import util.any.DeviceTypeMapper

object TaskListTransformerFactory {
    @Suppress("UndocumentedPublicFunction")
    fun create(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER") params: DefinitionParameters,
    ): SigningMethodMapper {
        val deviceTypeTransformer: DeviceTypeMapper = scope.get()
        val accessToolsTransformer: AccessToolMapper = scope.get()
        return SigningMethodMapper(deviceTypeTransformer, accessToolsTransformer)
    }
}
