/*
 * Fetches the investment orders for one contract with a private HTTPS GET and returns them as an
 * OrderStatusResult. The request is set to API version V2 with a JSON content type. It then runs
 * through HttpConnectionManager with ErrorResultParser and a NewDefaultHttpValidator.
 */
package util.depot

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.NewDefaultHttpValidator
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.OrderStatusResult
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol
import util.json5.ErrorResultParser
import util.service.ServiceArguments
import util.service.ServiceEndpoint

class OrderStatusService(private val httpManager: HttpConnectionManager) {

    /**
     * The result type is not checked here: result.value is cast straight to OrderStatusResult.
     * contractNumber goes into the path unchanged.
     */
    @Throws(ServerDataException::class)
    fun getOrderStatus(contractNumber: String): OrderStatusResult {
        val request =
            AbnHttpRequest(
                ServiceEndpoint(
                    NetworkProtocol.HTTPS_PRIVATE,
                    "investmentorders/$contractNumber/orders"
                ),
                ServiceArguments.newGet()
            )
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2)
        request.setContentType("application/json;charset=UTF-8")
        // A new validator instance is created on each call, whereas the positions service passes
        // the EmptyHttpValidator object.
        val result =
            httpManager.execute(
                request,
                ErrorResultParser(OrderStatusResult::class.java),
                NewDefaultHttpValidator()
            )

        return result.value as OrderStatusResult
    }

    companion object {}
}
