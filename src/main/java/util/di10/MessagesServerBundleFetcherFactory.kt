package util.di10

import com.calrinor.nl.mobile.payments.core.bundledb.BundlesServer
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import util.bundle2.BundleFetcherDao
import util.errormessages.MessagesBundleFetcher

object MessagesServerBundleFetcherFactory {

    fun create(scope: util.bfl.a, params: util.bfi.a): BundleFetcherDao {
        // Targets BundlesServer.MESSAGES_SERVER. HttpConnectionManager comes from the same
        // "AbnHttpConnectionManager" request as the other fetchers.
        return MessagesBundleFetcher(
            scope.b(HttpConnectionManager::class, util.bfj.b.a("AbnHttpConnectionManager"), null) as HttpConnectionManager,
            BundlesServer.MESSAGES_SERVER
        )
    }
}
