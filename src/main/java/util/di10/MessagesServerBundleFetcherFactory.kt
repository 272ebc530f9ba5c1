/*
 * Creates a new MessagesBundleFetcher for BundlesServer.MESSAGES_SERVER, using the
 * HttpConnectionManager qualified as "AbnHttpConnectionManager".
 */
package util.di10

import com.calrinor.nl.mobile.payments.core.bundledb.BundlesServer
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import util.bundle2.BundleFetcher
import util.errormessages.MessagesBundleFetcher

object MessagesServerBundleFetcherFactory {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): BundleFetcher {
        // This is the same connection-manager lookup as the functionalities and proactive chat
        // server fetchers. Only the fetcher class and the server constant differ.
        return MessagesBundleFetcher(
            scope.get<HttpConnectionManager>(org.koin.core.qualifier.named("AbnHttpConnectionManager")),
            BundlesServer.MESSAGES_SERVER
        )
    }
}
