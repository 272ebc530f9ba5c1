/*
 * Holds one endpoint for the customer agreements service over the private HTTPS protocol; it is
 * built once and shared by all callers.
 */
package util.insurance

import com.eldevex.framework.network.request.data.protocol.NetworkProtocol
import util.service.ServiceEndpoint

object CustomerAgreementsEndpoint {
    val agreementsUrl = ServiceEndpoint(
        NetworkProtocol.HTTPS_PRIVATE,
        "customeragreements"
    )
}
