/*
 * Tells the network bundle loader where and under which name to fetch the Functionalities bundle.
 */
package util.functionalities

import com.calrinor.nl.mobile.payments.core.bundledb.BundlesServer
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import util.bundleload.NetworkBundleLoader
import util.service.ServiceEndpoint

/**
 * Fetcher for the Functionalities bundle.
 */
open class FunctionalitiesBundleFetcher(
    httpManager: HttpConnectionManager,
    private val server: BundlesServer
) : NetworkBundleLoader(httpManager) {

    /**
     * Read from the injected server each time, so this fetcher stores no endpoint of its own.
     */
    override fun getEndpoint(): ServiceEndpoint = server.endpoint

    override fun getBundleName(): String = "Functionalities"
}
