package util.di10

import com.calrinor.nl.mobile.payments.core.bundledb.BundlesServer
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import util.bundle2.BundleFetcherDao
import util.proactive.ProactiveChatBundleSource

object ProactiveChatServerBundleFetcherFactory {

    fun create(scope: util.bfl.a, params: util.bfi.a): BundleFetcherDao {
        // Uses the same "AbnHttpConnectionManager" request as the other server fetchers. Each call
        // builds a new ProactiveChatBundleSource.
        return ProactiveChatBundleSource(
            scope.b(HttpConnectionManager::class, util.bfj.b.a("AbnHttpConnectionManager"), null) as HttpConnectionManager,
            BundlesServer.FUNC_SERVER
        )
    }
}
