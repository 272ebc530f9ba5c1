/*
 * Fetches the depot positions for one contract with a private HTTPS GET and turns the parsed body
 * into either a DepotPositionsResult or a ServerDataException. Each call builds its own Moshi
 * instance, with adapters for BigDecimal and FundEnum, and hands it to ErrorEnvelopeParser. The
 * type of the parsed result value then decides whether the method returns or throws.
 */
package util.depot

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiErrorEnvelope
import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.EmptyHttpValidator
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.FundEnum
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.DepotPositionsResult
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import util.fund2.FundEnumAdapter
import util.json5.ErrorEnvelopeParser
import util.json6.BigDecimalAdapter
import util.service.ServiceArguments
import util.service.ServiceEndpoint
import java.math.BigDecimal

class DepotPositionsService(private val httpManager: HttpConnectionManager) {

    /**
     * Returns the body on success. An error envelope becomes a SERVER exception carrying
     * result.position and the first error's code. A null value is also SERVER, and any other
     * ApiResult subtype is CLIENT.
     */
    @Throws(ServerDataException::class)
    fun getDepotPositions(contractNumber: String): DepotPositionsResult {
        val request =
            AbnHttpRequest(
                ServiceEndpoint(
                    NetworkProtocol.HTTPS_PRIVATE,
                    "depots/v1/$contractNumber/positions"
                ),
                ServiceArguments.newGet()
            )
        // The version and the JSON content type must be set before execute, because the request is
        // only sent there.
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2)
        request.setContentType("application/json;charset=UTF-8")

        // Registering these adapters makes BigDecimal and FundEnum fields in the response go
        // through BigDecimalAdapter and FundEnumAdapter; the builder is rebuilt on every call.
        val moshi =
            Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .add(BigDecimal::class.java, BigDecimalAdapter())
                .add(FundEnum::class.java, FundEnumAdapter())
                .build()

        val result =
            httpManager.execute(
                request,
                ErrorEnvelopeParser(DepotPositionsResult::class.java, moshi),
                EmptyHttpValidator
            )
        // Typing the value as ApiResult? lets the when below branch on the success body, the error
        // envelope, null and any other subtype.
        val value: ApiResult? = result.value
        when (value) {
            is DepotPositionsResult -> return value
            is ApiErrorEnvelope ->
                throw ServerDataException(
                    IceException.IceExceptionType.SERVER,
                    result.position,
                    value.errors.get(0).code
                )
            null -> throw ServerDataException(IceException.IceExceptionType.SERVER, result.position)
            else -> throw ServerDataException(IceException.IceExceptionType.CLIENT)
        }
    }

    companion object {}
}
