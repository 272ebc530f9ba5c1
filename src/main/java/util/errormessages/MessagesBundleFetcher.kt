/*
 * Gives the network bundle loader the endpoint and bundle name it needs to fetch the Messages
 * bundle.
 */
package util.errormessages

import com.calrinor.nl.mobile.payments.core.bundledb.BundlesServer
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import util.bundleload.NetworkBundleLoader
import util.service.ServiceEndpoint

/**
 * Fetcher for the Messages bundle.
 */
open class MessagesBundleFetcher(
    httpManager: HttpConnectionManager,
    private val server: BundlesServer
) : NetworkBundleLoader(httpManager) {

    /**
     * The endpoint is read from the injected server on each call, not cached.
     */
    override fun getEndpoint(): ServiceEndpoint = server.endpoint

    override fun getBundleName(): String = "Messages"
}
