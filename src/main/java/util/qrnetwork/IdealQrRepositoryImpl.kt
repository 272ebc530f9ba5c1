/*
 * Implements two iDEAL QR network calls over the shared HttpConnectionManager: fetching
 * transaction details for a QR token, and creating a transaction for it. Both calls build an
 * HTTPS_PRIVATE endpoint and add a device id header plus an acquiring-domain header built from the
 * token's bank id. Each then executes with an ErrorEnvelopeParser for the expected type. The
 * parsed value is returned when it has the expected type; an error envelope, a null value and
 * anything else each become a ServerDataException.
 */
package util.qrnetwork

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiErrorEnvelope
import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.EmptyHttpValidator
import com.google.gson.Gson
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol
import util.json5.ErrorEnvelopeParser
import util.network.AbstractNetworkService
import util.qr3.IdealQrRepository
import util.qrlink.QrBankToken
import util.qrpayment.QrPaymentRequest
import util.service.ServiceArguments
import util.service.ServiceEndpoint
import util.txn.IssuerAuthResponse
import util.txn.TransactionInfo

class IdealQrRepositoryImpl(private val manager: HttpConnectionManager, private val deviceUuId: String) : AbstractNetworkService(manager), IdealQrRepository {
    @Throws(ServerDataException::class)
    override fun getQrCode(bankToken: QrBankToken?): TransactionInfo {
        val endpoint = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, GET_QR_TRANS)
        val serviceArguments = ServiceArguments.newGet()
        serviceArguments.addHttpHeaderIfAbsent("Device-Id", deviceUuId)
        // Headers are only added if not already present. Because this is string concatenation on a
        // nullable value, a null token gives the header "null.ideal.nl".
        serviceArguments.addHttpHeaderIfAbsent("QR-Acquiring-Domain", bankToken?.qrBankId + ".ideal.nl")
        // QR_PARAM_ID has the same name as the {QR_ID} placeholder in GET_QR_TRANS. The token
        // travels as this parameter here, not in a body.
        serviceArguments.addMethodParam(QR_PARAM_ID, bankToken?.token)
        val request = AbnHttpRequest(endpoint, serviceArguments)
        request.setContentType("application/json;charset=UTF-8")
        val responseParser = ErrorEnvelopeParser(TransactionInfo::class.java)
        val result = manager.execute(request, responseParser, EmptyHttpValidator)
        val dataObject = result.value
        if (dataObject is TransactionInfo) {
            return dataObject
        }
        if (dataObject is ApiErrorEnvelope) {
            // Only the first error's code is reported. An empty error list makes the index access
            // throw IndexOutOfBoundsException instead.
            throw ServerDataException(IceException.IceExceptionType.SERVER, result.position, (dataObject.errors[0]).code)
        }
        // A missing value is treated as a server error that has a position but no error code.
        if (dataObject == null) {
            throw ServerDataException(IceException.IceExceptionType.SERVER, result.position)
        }
        // Any other parsed type is reported as a client-side error.
        throw ServerDataException(IceException.IceExceptionType.CLIENT)
    }

    @Throws(ServerDataException::class)
    override fun createTransaction(bankToken: QrBankToken?, amount: Double?): IssuerAuthResponse {
        val endpoint = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, CREATE_QR_TRANS)
        // Unlike getQrCode, the token and amount go in a JSON POST body rather than as a method
        // parameter.
        val serviceArguments = ServiceArguments.newPost(buildTransactionBody(bankToken?.token, amount))
        serviceArguments.addHttpHeaderIfAbsent("Device-Id", deviceUuId)
        serviceArguments.addHttpHeaderIfAbsent("QR-Acquiring-Domain", bankToken?.qrBankId + ".ideal.nl")
        val request = AbnHttpRequest(endpoint, serviceArguments)
        request.setContentType("application/json;charset=UTF-8")
        val responseParser = ErrorEnvelopeParser(IssuerAuthResponse::class.java)
        val result = manager.execute(request, responseParser, EmptyHttpValidator)
        val dataObject = result.value
        if (dataObject is IssuerAuthResponse) {
            return dataObject
        }
        if (dataObject is ApiErrorEnvelope) {
            // Mirrors getQrCode: only the first error code is used, and an empty list throws on
            // the index access.
            throw ServerDataException(IceException.IceExceptionType.SERVER, result.position, (dataObject.errors[0]).code)
        }

        if (dataObject == null) {
            throw ServerDataException(IceException.IceExceptionType.SERVER, result.position)
        }
        throw ServerDataException(IceException.IceExceptionType.CLIENT)
    }

    private fun buildTransactionBody(token: String?, amount: Double?): String {
        // Gson omits null fields by default, so a null token or amount is left out of the JSON
        // rather than sent as null.
        val gson = Gson()
        // The third argument is a fixed string sent unchanged with every create request.
        val transaction = QrPaymentRequest(token, amount, "ABNANL2A")
        return gson.toJson(transaction)
    }

    companion object {
        /**
         * The {QR_ID} segment shares its name with QR_PARAM_ID, which getQrCode supplies.
         */
        private const val GET_QR_TRANS = "ideal/qr/qrcodes/{QR_ID}"
        private const val CREATE_QR_TRANS = "ideal/qr/idealtransactions"
        private const val QR_PARAM_ID = "QR_ID"
    }
}
