/*
 * Koin factory that builds a ServerResultFileCache of BinaryServerResult values from the scope's
 * application context, the name "lottie" and a new DomainSerializer, exposed as
 * BulkRemovableCache.
 */
package util.di10

import com.calrinor.nl.mobile.payments.core.network.data.domain.BinaryServerResult
import util.cache.DomainSerializer
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.cache.BulkRemovableCache
import util.cache.ServerResultFileCache

internal object LottieCacheFactory : (Scope, DefinitionParameters) -> BulkRemovableCache<BinaryServerResult> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BulkRemovableCache<BinaryServerResult> =
        ServerResultFileCache(scope.androidContext(), "lottie", DomainSerializer())
}
