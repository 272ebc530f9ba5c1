/*
 * Configures a NetworkBundleLoader for the SignItemTypes bundle. The endpoint is read from the
 * BundlesServer on every call, the name is fixed, and a nullable HTTP manager is passed straight
 * to the base class.
 */
package util.signitems

import com.calrinor.nl.mobile.payments.core.bundledb.BundlesServer
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import util.bundleload.NetworkBundleLoader
import util.service.ServiceEndpoint

/**
 * SignItemTypes bundle source implementation.
 */
open class SignItemTypesBundleSource(httpManager: HttpConnectionManager?, private val server: BundlesServer) : NetworkBundleLoader(httpManager) {
    override fun getEndpoint(): ServiceEndpoint {
        return server.endpoint
    }
    override fun getBundleName() : String {
        return "SignItemTypes"
    }
}
