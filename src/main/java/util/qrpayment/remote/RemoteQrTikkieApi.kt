/*
 * Calls the remote QR payment endpoints over HTTP and maps each reply to a typed response. Each
 * public method builds its URL with buildUrl. buildUrl joins the base URL that AppConfig picks for
 * business or regular codes with a fixed path and the model's tikkieId. The request is wrapped in
 * HttpRequestData, as a GET or, for submitIdeal, as a POST whose JSON body comes from
 * toRequestJson, and is run through genericHttpManager. A status of 400 or above and any parsing
 * failure both surface as a ServerDataException of type SERVER. All calls share one Uri.Builder,
 * which buildUrl resets on each use.
 */
package util.qrpayment.remote

import android.net.Uri
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpRequestExecutor
import com.google.gson.Gson
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.config2.AppConfig
import util.httprequest.HttpRequestData
import util.network.AbstractNetworkService
import util.json5.ErrorResultParser
import util.qrpayment.api.QrTikkieApi
import util.qrpayment.body.QrTikkieSubmitRequestBody
import util.qrpayment.request.QrTikkieModel
import util.qrpayment.response.QrBusinessTikkieTransactionInfoResponse
import util.qrpayment.response.QrTikkieSubmitResponse
import util.qrpayment.response.QrTikkieTransactionInfoResponse
import util.service.ServiceArguments

class RemoteQrTikkieApi(
    manager: com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager,
    private val serverInfoProvider: AppConfig,
    private val genericHttpManager: HttpRequestExecutor,
    private val uriBuilder: Uri.Builder
) : AbstractNetworkService(manager),
    QrTikkieApi {

    /**
     * Reads the payment event for the model's tikkieId with a GET. A null model leaves
     * isBusinessTikkieQR null, so the regular base URL is used and no status query is added.
     */
    @Throws(ServerDataException::class)
    override fun fetchPaymentEvent(model: QrTikkieModel?): QrTikkieTransactionInfoResponse {
        val args: ServiceArguments = ServiceArguments.newGet()
        val httpRequestData = HttpRequestData(
                buildUrl(
                    FETCH_PAYMENT_EVENT_URL,
                    model?.tikkieId,
                    model?.isBusinessTikkieQR
                ), args
        )
        httpRequestData.setContentType("application/json;charset=UTF-8")
        // The request runs outside the try, so an exception from execute itself reaches the caller
        // unwrapped. Only status and parsing failures become a ServerDataException.
        val result = genericHttpManager.execute(httpRequestData)
        try {
            // Any status of 400 or above, such as 404, is turned into a throwable, so the catch
            // below reports it the same way as a parse failure.
            if (result.statusCode >= 400) {
                throw Throwable()
            }
            // ErrorResultParser is given the expected class and its result is cast. A result of
            // another type fails the cast, and that failure is also wrapped by the catch.
            return ErrorResultParser(QrTikkieTransactionInfoResponse::class.java).parse(
                result.stream
            ) as QrTikkieTransactionInfoResponse
        } catch (e: Throwable) {
            throw ServerDataException(IceException.IceExceptionType.SERVER, e)
        }
    }

    /**
     * Same flow as fetchPaymentEvent, but against the payment request path and parsing the
     * business response type.
     */
    @Throws(ServerDataException::class)
    override fun fetchPaymentRequest(model: QrTikkieModel?): QrBusinessTikkieTransactionInfoResponse {
        val args: ServiceArguments = ServiceArguments.newGet()
        val httpRequestData = HttpRequestData(
                buildUrl(
                    FETCH_PAYMENT_REQUEST_URL,
                    model?.tikkieId,
                    model?.isBusinessTikkieQR
                ), args
        )
        httpRequestData.setContentType("application/json;charset=UTF-8")
        val result = genericHttpManager.execute(httpRequestData)
        try {
            if (result.statusCode >= 400) {
                throw Throwable()
            }
            return ErrorResultParser(QrBusinessTikkieTransactionInfoResponse::class.java).parse(
                result.stream
            ) as QrBusinessTikkieTransactionInfoResponse
        } catch (e: Throwable) {
            throw ServerDataException(IceException.IceExceptionType.SERVER, e)
        }
    }

    @Throws(ServerDataException::class)
    override fun submitIdeal(
        amountInCents: Long?,
        model: QrTikkieModel?
    ): QrTikkieSubmitResponse {
        // Only this call sends a body, a POST carrying the JSON built by toRequestJson.
        val args: ServiceArguments = ServiceArguments.newPost(toRequestJson(amountInCents))
        val httpRequestData = HttpRequestData(
                buildUrl(
                    SUBMIT_IDEAL_URL,
                    model?.tikkieId,
                    model?.isBusinessTikkieQR
                ), args
        )
        httpRequestData.setContentType("application/json;charset=UTF-8")
        val result = genericHttpManager.execute(httpRequestData)
        try {
            if (result.statusCode >= 400) {
                throw Throwable()
            }
            return ErrorResultParser(QrTikkieSubmitResponse::class.java).parse(
                result.stream
            ) as QrTikkieSubmitResponse
        } catch (e: Throwable) {
            throw ServerDataException(IceException.IceExceptionType.SERVER, e)
        }
    }

    /**
     * Serializes the fixed issuer code with the amount. For 1250 cents this gives issuerCode plus
     * "amountInCents":1250, and a null amount is left out because default Gson skips null fields.
     */
    private fun toRequestJson(
        amountInCents: Long?
    ): String = Gson().toJson(
        QrTikkieSubmitRequestBody(
            ISSUER_CODE,
            amountInCents
        )
    )

    private fun buildUrl(path: String?, tikkieId: String?, isBusinessTikkieQr: Boolean?): String {
        // For path /paymentrequest, id abc and a business code, the path is the business base URL
        // followed by /paymentrequest/abc, and withStatus=1 is added as the query.
        val requestPath = serverInfoProvider.getTikkieBaseUrl((isBusinessTikkieQr)==true) + path + "/" + tikkieId
        // The builder is shared across calls, so the query left by an earlier business request
        // must be cleared before reuse.
        uriBuilder.clearQuery()
        uriBuilder.encodedPath(requestPath)
        // Business Tikkie QR codes also request the payment status
        return if (isBusinessTikkieQr == true) {
            uriBuilder.appendQueryParameter(BUSINESS_STATUS_CALL, URL_BUSINESS_STATUS_FULFILLED_CALL)
            uriBuilder.toString()
        } else {
            uriBuilder.toString()
        }
    }

    /**
     * The paths are appended to the base URL before the tikkieId, and the withStatus pair is sent
     * only for business codes.
     */
    companion object {
        private const val FETCH_PAYMENT_EVENT_URL = "/paymentevent"
        private const val FETCH_PAYMENT_REQUEST_URL = "/paymentrequest"
        private const val SUBMIT_IDEAL_URL = "/ideal/payment"
        private const val BUSINESS_STATUS_CALL = "withStatus"
        private const val URL_BUSINESS_STATUS_FULFILLED_CALL = "1"
        private const val ISSUER_CODE = "ABNANL2A"
    }

}
