/*
 * Creates a new ProactiveChatBundleSource using the HttpConnectionManager qualified as
 * "AbnHttpConnectionManager". The params argument is unused.
 */
package util.di10

import com.calrinor.nl.mobile.payments.core.bundledb.BundlesServer
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import util.bundle2.BundleFetcher
import util.proactive.ProactiveChatBundleSource

object ProactiveChatServerBundleFetcherFactory {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): BundleFetcher {
        // The server constant passed here is BundlesServer.FUNC_SERVER, the same one the
        // functionalities server fetcher receives.
        return ProactiveChatBundleSource(
            scope.get<HttpConnectionManager>(org.koin.core.qualifier.named("AbnHttpConnectionManager")),
            BundlesServer.FUNC_SERVER
        )
    }
}
