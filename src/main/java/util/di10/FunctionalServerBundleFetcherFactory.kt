package util.di10

import com.calrinor.nl.mobile.payments.core.bundledb.BundlesServer
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import util.bundle2.BundleFetcherDao
import util.functionalities.FunctionalitiesBundleFetcher

object FunctionalServerBundleFetcherFactory {

    fun create(scope: util.bfl.a, params: util.bfi.a): BundleFetcherDao {
        // Requests HttpConnectionManager under "AbnHttpConnectionManager", as the other server
        // fetchers do, and targets BundlesServer.FUNC_SERVER.
        return FunctionalitiesBundleFetcher(
            scope.b(HttpConnectionManager::class, util.bfj.b.a("AbnHttpConnectionManager"), null) as HttpConnectionManager,
            BundlesServer.FUNC_SERVER
        )
    }
}
