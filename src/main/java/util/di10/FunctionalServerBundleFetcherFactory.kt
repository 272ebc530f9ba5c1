/*
 * Creates a new FunctionalitiesBundleFetcher for BundlesServer.FUNC_SERVER, using the
 * HttpConnectionManager registered under the qualifier "AbnHttpConnectionManager". The params
 * argument is not read.
 */
package util.di10

import com.calrinor.nl.mobile.payments.core.bundledb.BundlesServer
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import util.bundle2.BundleFetcher
import util.functionalities.FunctionalitiesBundleFetcher

object FunctionalServerBundleFetcherFactory {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): BundleFetcher {
        // If nothing is bound under that qualifier, Koin's scope.get throws.
        return FunctionalitiesBundleFetcher(
            scope.get<HttpConnectionManager>(org.koin.core.qualifier.named("AbnHttpConnectionManager")),
            BundlesServer.FUNC_SERVER
        )
    }
}
